package heb.apps.imagetext;

public final class R {
	public static final class attr {
		/** <p>Must be a string value.
<p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
		*/
		public static final int text=0x7f0100c9;
		/** <p>Must be a color value, in the form of either "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
<p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
		*/
		public static final int text_color=0x7f0100ca;
	}
	public static final class styleable {
		/** Attribute declaration array fields.

     Include
     
         <declare-styleable name="ImageText">
         <!-- Must be a string value. -->
         <attr format="string" name="text">
         <!-- Must be a color value, in the form of either "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>". -->
         <attr format="color" name="text_color">
         </attr></attr></declare-styleable>

     as a child of
     <code><resources></resources></code>
     element.
         @attr name heb.apps.imagetext:text
@attr name heb.apps.imagetext:text_color
         */
		public static final int[] ImageText={
			0x7f0100c9, 0x7f0100ca
		};
		/**
		  <p>This symbol is the offset where the {@link heb.apps.imagetext.R.attr#text}
  attribute's value may be found in the {@link #ImageText} array.


  @attr name heb.apps.imagetext:text
		*/
		public static final int ImageText_text=0;
		/**
		  <p>This symbol is the offset where the {@link heb.apps.imagetext.R.attr#text_color}
  attribute's value may be found in the {@link #ImageText} array.


  @attr name heb.apps.imagetext:text_color
		*/
		public static final int ImageText_text_color=1;
	};
}
