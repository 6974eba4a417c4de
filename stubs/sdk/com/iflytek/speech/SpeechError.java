// Stand-in for the speech SDK's SpeechError: the error a recognition session ends with.
package com.iflytek.speech;

public class SpeechError extends Exception {
}
