package com.cylerex.smarttoolkit.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cylerex.whatsall.R;

public final class FeedbackConfig {
    /**
     * FeedbackHelper's constructor is private, so this field is the only instance.
     */
    public static final FeedbackHelper helper = new FeedbackHelper();

    public static final class FeedbackHelper {
        private FeedbackHelper() {
        }

        /**
         * Shows a dialog with one toggle per topic of R.array.feedback_topics and a text field.
         * Send opens an e-mail app addressed to R.string.feedback_email with the checked topics in
         * the subject and the topics plus the text in the body, then closes the dialog.
         */
        public final void showFeedback(final Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_feedback_dialog);

            final AutoNewLineLayout topics = dialog.findViewById(R.id.feedback_topics);
            for (String topic : activity.getResources().getStringArray(R.array.feedback_topics)) {
                CheckBox box = new CheckBox(activity);
                box.setText(topic);
                topics.addView(box);
            }
            final EditText input = dialog.findViewById(R.id.feedback_input);

            dialog.findViewById(R.id.feedback_send).setOnClickListener(v -> {
                StringBuilder chosen = new StringBuilder();
                for (int i = 0; i < topics.getChildCount(); i++) {
                    CheckBox box = (CheckBox) topics.getChildAt(i);
                    if (box.isChecked()) {
                        chosen.append(chosen.length() > 0 ? ", " : "").append(box.getText());
                    }
                }
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject, chosen));
                intent.putExtra(Intent.EXTRA_TEXT, chosen + "\n\n" + input.getText());
                activity.startActivity(intent);
                dialog.dismiss();
            });
            dialog.show();
        }
    }
}
