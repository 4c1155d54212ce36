package jzt.max.request;

/**
 * 请求结果: status/message 与 errorCode/errorMessage 相同
 */
public abstract class BaseRequest {
	/** 结果码 */
	public int status = -101;

	/** 结果信息 */
	public String message;
}
