package com.valtario.chaarawi;

/**
 * One row of tbl_charawi: the id of its title, and one part's name, audio link and time.
 */
public class Charawi {

	private int id;
	private String Part;
	private String Link;
	private String Time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPart() {
		return Part;
	}

	public void setPart(String part) {
		this.Part = part;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		this.Link = link;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		this.Time = time;
	}
}
