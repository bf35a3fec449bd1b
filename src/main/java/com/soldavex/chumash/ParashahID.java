/*
 * Identifies a reading by a 1-based book number (1 to 5), a 1-based portion number and a saved
 * scroll offset. toStringFormat writes "book,portion,scrollY" and the String constructor parses it
 * back. getPath and the name getters use the same numbers, e.g. (2,3,0) gives "2,3,0" and
 * "text/2/3.txt".
 */
package com.soldavex.chumash;

public class ParashahID {
	
	public int numBook;
	public int numParashah;
	public int scrollY;
	
	public ParashahID(int numBook,int numParashah,int scrollY){
		this.numBook=numBook;
		this.numParashah=numParashah;
		this.scrollY=scrollY;
	}
	
	/**
	 * Needs at least three comma-separated integers; fewer parts or a non-number throws.
	 */
	public ParashahID(String values){
		String[] s=values.split(",");
		this.numBook=Integer.valueOf(s[0]);
		this.numParashah=Integer.valueOf(s[1]);
		this.scrollY=Integer.valueOf(s[2]);
	}

	
	public String toStringFormat(){
		return String.valueOf(numBook)+","+String.valueOf(numParashah)+","+String.valueOf(scrollY);
	}
	public String getPath(){
		return "text/"+String.valueOf(numBook)+"/"+String.valueOf(numParashah)+".txt";
	}

	public String getBookName(){
		String[] nameBook={"בראשית","שמות","ויקרא","במדבר","דברים"};
		return nameBook[numBook-1];
	}

	public String getParashahName(){
		String[] btNames = null;
		// A book outside 1 to 5 leaves btNames null, so the lookup below throws.
		switch(this.numBook){	
		case 1:
			btNames=new String[]{"בראשית","נח","לך לך","וירא","חיי שרה","תולדות","ויצא","וישלח","וישב","מקץ","ויגש","ויחי"};
			break;
		case 2:
			btNames=new String[]{"שמות","וארא","בא","בשלח","יתרו","משפטים","תרומה","תצוה","כי תישא","ויקהל","פקודי"};
			break;
		case 3:
			btNames=new String[]{"ויקרא","צו","שמיני","תזריע","מצרע","אחרי מות","קדושים","אמור","בהר","בחוקותי"};
			break;
		case 4:
			btNames=new String[]{"במדבר","נשא","בהעלתך","שלח לך","קרח","חוקת","בלק","פנחס","מטות","מסעי"};
			break;
		case 5:
			btNames=new String[]{"דברים","ואתחנן","עקב","ראה","שופטים","כי תצא","כי תבא","ניצבים","וילך","האזינו","וזאת הברכה"};
			break;
		}
		return btNames[this.numParashah-1];
	}

	public String getFullName(){
		return getBookName()+" - "+getParashahName();
	}
}
