/*
 * Collects a dedication request from a buyer who has just paid: a dedication type, a name, an
 * email and notes, which are sent to a server script. onCreate reads the purchased SKU from the
 * intent extras and finishes if it is missing. A click validates the name and email, then either
 * lists the problems in a dialog or builds URL parameters and sends them through HakdashotManager.
 * Apart from a missing SKU, the activity closes only when the success dialog is dismissed, because
 * the back key is ignored.
 */
package heb.apps.hakdashot;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HakdashaFormActivity extends ActionBarActivity implements OnClickListener {
	public static final String TAG = "HakdashaFormActivity";
	/**
	 * Extra key under which the purchased SKU must arrive; HakdashotManager puts it there after a
	 * successful purchase.
	 */
	public static final String SKU_ID = "sku";
	private EditText et_name,et_mail,et_notes;
	private Button bt_sendForm;
	private Spinner sp_hakdashotType;
	private TextView tv_nameExample;
	private String sku;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while the form is open.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_fill_form);
		sp_hakdashotType = (Spinner) findViewById(R.id.spinner_hakdasha_type);
		tv_nameExample = (TextView) findViewById(R.id.textView_nameExample);
		et_name = (EditText) findViewById(R.id.editText_name);
		et_mail = (EditText) findViewById(R.id.editText_email);
		et_notes = (EditText) findViewById(R.id.editText_notes);
		bt_sendForm = (Button) findViewById(R.id.button_sendForm);
		Bundle b = getIntent().getExtras();
		sku = b.getString(SKU_ID);
		// finish only schedules the close, so the rest of onCreate still runs.
		if(sku == null){
			Log.e(TAG, "no include sku in extras!");
			finish();
		}
		bt_sendForm.setOnClickListener(this);
		
		ArrayAdapter<CharSequence> adapterHakdashotType = ArrayAdapter.createFromResource(
				this, R.array.hakdasha_types, android.R.layout.simple_spinner_dropdown_item);
		sp_hakdashotType.setAdapter(adapterHakdashotType);
		
		et_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Hides the example-name hint as soon as the name field holds any character and
				// shows it again when the field is emptied.
				if(s.length()>0){
					tv_nameExample.setVisibility(View.INVISIBLE);
				}
				else{
					tv_nameExample.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Ignoring the back key keeps the buyer on the form until it is sent.
		return;
	}

	
	@Override
	public void onClick(View v) {
		// An empty string means every field passed; otherwise the string holds one bulleted line
		// for each invalid field.
		String InvalidData = checkInvalidData();
		if(InvalidData.equals("")){
			String phpRequestData = buildPhpRequestData();
			// Created with a null key because only sendRequestHakdashaForm is used here, and that
			// method needs the activity for its dialogs but not the billing manager.
			HakdashotManager hm = new HakdashotManager(this, null);
			hm.sendRequestHakdashaForm(phpRequestData, new HakdashotManager.OnFinish() {
				@Override
				public void onFinish() {
					finish();
				}
			});
		}else{
			String message = getString(R.string.invalid_data)+"\n\n"+InvalidData;
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.error);
			dialog.setMessage(message);
			dialog.setIcon(R.drawable.ic_action_cancel);
			dialog.setPositiveButton(android.R.string.ok, null);
			dialog.create().show();
		}
	}
	
	private String buildPhpRequestData(){
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String,String>>();
		
		// The selected type and the name are joined by one space, so type "T" and name "N" give "T
		// N".
		String hakdasha = sp_hakdashotType.getSelectedItem().toString()+" "+et_name.getText().toString();
		params.add(new KeyValue<String,String>("hakdasha",hakdasha));
		
		params.add(new KeyValue<String,String>("sku",sku));
		
		String email = et_mail.getText().toString();
		params.add(new KeyValue<String,String>("mail",email));
		
		String notes = et_notes.getText().toString();
		params.add(new KeyValue<String,String>("notes",notes));
		
		// The request fields are "hakdasha", "sku", "mail" and "notes", in list order.
		return UrlParamsBulider.buildUrlParams(params);
	}
	
	private String checkInvalidData(){
		StringBuilder InvalidDataLog = new StringBuilder();
		// Only spaces are stripped before the check, so a name made only of spaces counts as
		// empty, while tabs are not stripped.
		if(et_name.getText().toString().replace(" ", "").equals("")){
			InvalidDataLog.append("• ");
			InvalidDataLog.append(getString(R.string.name));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(getString(R.string.invalid_name));
			InvalidDataLog.append("\n");	
		}
		String email = et_mail.getText().toString();
		if(!isValidEmail(email)){
			InvalidDataLog.append("• ");
			InvalidDataLog.append(getString(R.string.email));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(getString(R.string.invalid_email));
			InvalidDataLog.append("\n");	
		}
		
		return InvalidDataLog.toString();
	}
	
	private static boolean isValidEmail(String email)
    {
        String EMAIL_REGEX =
            "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
        return email.matches(EMAIL_REGEX);
    }
	
	
	
	

}
