package jzt.max.model;

/**
 * 服务器信息
 */
public class ServerInfo {
	public int type;
	public String mainHost;
	public int mainPort;
	public String standbyHost;
	public String host;
	public int port;
	public int intervalTime;
	public String downloadUrl;
}
