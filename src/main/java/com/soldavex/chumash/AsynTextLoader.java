/*
 * Loads a parasha's text on a background thread. loadAsynText shows a modal progress dialog and
 * starts the task, doInBackground reads the parasha asset and its haftara from HaftarotXmlParser
 * and builds rich text from both, and onPostExecute sets the text, closes the dialog and calls the
 * optional finish listener. As an AsyncTask, an instance can run only once.
 */
package com.soldavex.chumash;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AsynTextLoader extends AsyncTask<ParashaId, Void, CharSequence>{
    private OnFinishListener ofl;
    private AlertDialog dialog;
    private TextView tv;
    private boolean showNikud;

    public interface OnFinishListener {
        public void onFinish();
    }

    public void  setOnFinishListener(OnFinishListener ofl) {
        this.ofl = ofl;
    }

    /**
     * Call from the UI thread, since it shows a dialog and calls AsyncTask.execute.
     */
    public void loadAsynText(Context context, TextView tv, ParashaId parashaId, boolean showNikud) {
        this.tv = tv;
        this.showNikud = showNikud;
        ProgressBar pb = new ProgressBar(context);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.load_text);
        dialogBuilder.setView(pb);
        dialogBuilder.setCancelable(false);
        dialog = dialogBuilder.create();
        dialog.show();
        execute(parashaId);
    }

    @Override
    protected CharSequence doInBackground(ParashaId... params) {
        SpannableStringBuilder retVal ;

        ParashaId parashaId = params[0];
        String content = AssetFile.readAssetFile(tv.getContext(), parashaId.getParashaPath());
        if (!showNikud) {
            // Strips U+0591 to U+05C7, the Hebrew accent and point marks, when nikud is hidden.
            content = content.replaceAll("[\u0591-\u05C7]", "");
        }
        retVal = TextBuilder.buildRichText(content);

        HaftarotXmlParser hxp = new HaftarotXmlParser(tv.getContext());
        int[] id = parashaId.getId();
        // ParashaId holds 1-based numbers and the parser takes 0-based indexes, so id {1, 2, 3}
        // reads sefer index 1, parasha index 2; the newlines separate the haftara from the parasha
        // and pad the end.
        content = "\n\n" + hxp.getHaftara(id[1] - 1, id[2] - 1) + "\n\n\n\n";

        if (!showNikud) {
            content = content.replaceAll("[\u0591-\u05C7]", "");
        }
        retVal.append(TextBuilder.buildRichText(content));

        return retVal;
    }

    @Override
    protected void onPostExecute(final CharSequence text) {
        tv.post(new Runnable() {
            public void run() {
                tv.setText(text);
                if (dialog != null)
                    dialog.cancel();
                if(ofl != null){
                    ofl.onFinish();
                }
            }
        });

        super.onPostExecute(text);
    }

}
