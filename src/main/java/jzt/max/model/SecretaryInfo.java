package jzt.max.model;

public class SecretaryInfo {
	public String cid;
	public String qq;
}
