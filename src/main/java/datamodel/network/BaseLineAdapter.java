/*
 * Base for trend-line data adapters that stores the assigned displayer, the decimal-point count
 * (default 2) and the security type returned by pickSecType.
 */
package datamodel.network;

public abstract class BaseLineAdapter implements ITrendLineDataAdapter {
	public int SecType;
	protected int _pointNum = 2;
	protected float _maxPrice = 0;
	/**
	 * Starts very large so that any first real price replaces it as the minimum.
	 */
	protected float _minPrice = 1000000000000f;
	protected float _maxIndicator = 0;
	protected float _midPrice = 0;
	protected ILineDisplayer _listener = null;

	@Override
	public void asgDisplayer(ILineDisplayer listener) {
		_listener = listener;
	}

	@Override
	public void asgRadixPoint(int value) {
		_pointNum = value;
	}

	@Override
	public int pickSecType() {
		return SecType;
	}

}
