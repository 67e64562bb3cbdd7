/*
 * Callback pair: afterLocated receives a LocationPoint on success, and locatingError signals
 * failure.
 */
package com.zenrolia.android.worker.func.loc;

/**
 * 定位结果处理
 */
public interface LocationHandler {
	void afterLocated(LocationPoint locationPoint);

	void locatingError();
}
