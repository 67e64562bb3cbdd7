package com.zenrolia.android.worker.func.bodystringtransformer;

import java.io.IOException;

/**
 * 把接口返回的JSON文本转换为结果对象
 */
public interface BodyStringTransformer<T> {

	T transform(String body) throws IOException;
}
