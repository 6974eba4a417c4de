package datamodel.network;

/** Data of a trend or K-line chart. */
public interface ILineDataAdapter {
}
