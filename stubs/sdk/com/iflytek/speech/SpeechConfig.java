// Stand-in for the speech SDK's SpeechConfig: the sample rate a dialog is set to.
package com.iflytek.speech;

public class SpeechConfig {
	public enum RATE {
		rate16k
	}
}
