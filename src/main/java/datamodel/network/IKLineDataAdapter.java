package datamodel.network;

/** The market's original open, close, suspend and resume times (hhmmss). */
public interface IKLineDataAdapter {
	int pickOrCloseTime();

	int pickOrOpenTime();

	int pickOrResumeTime();

	int pickOrSuspendTime();
}
