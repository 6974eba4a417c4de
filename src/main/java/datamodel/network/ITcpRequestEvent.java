package datamodel.network;

public interface ITcpRequestEvent {
	/** The encoded request, or null when the processor encodes it by the event's kind. */
	byte[] getBytes();
}
