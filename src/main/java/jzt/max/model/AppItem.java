package jzt.max.model;

public class AppItem {
	private String label;
	private String summary;
	private String description;
	private String subtitle;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
