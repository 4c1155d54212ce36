package jzt.max.model;

public class NamePair {
	public String first;
	public String second;
}
