package jzt.max.request;

/**
 * 请求编号的日志格式
 */
public final class CodeFormatter {
	public static String format(int requestId) {
		return "[" + requestId + "]";
	}
}
