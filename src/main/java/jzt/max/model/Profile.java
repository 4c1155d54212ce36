package jzt.max.model;

/**
 * 表单项: title=index, width=type, height=inputType, author=name, rotation=maxLen,
 * depth=minLen, tag=content
 */
public class Profile {
	private String title;
	private int width;
	private int height;
	private String author;
	private int rotation;
	private int depth;
	private String tag;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
