// Stand-in for the speech SDK's SpeechConfig: the sample rates a dialog can be set to.
package com.iflytek.speech;

public class SpeechConfig {
	public enum RATE {
		rate8k, rate11k, rate16k, rate22k
	}
}
