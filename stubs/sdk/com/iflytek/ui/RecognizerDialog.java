// Stand-in for the speech SDK's RecognizerDialog: no microphone here, the user types what he would say.
package com.iflytek.ui;

import java.util.ArrayList;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;

public class RecognizerDialog extends AlertDialog {
	private RecognizerDialogListener listener;
	private final EditText input;

	public RecognizerDialog(Context context, String params) {
		super(context);
		input = new EditText(context);
		setView(input);
		setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
					results.add(new RecognizerResult(input.getText().toString()));
					listener.onResults(results, true);
					listener.onEnd(null);
				}
			}
		});
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignored here, as is setSampleRate's rate; the SDK's dialog uses them to set up speech
	 * recognition.
	 */
	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}
}
