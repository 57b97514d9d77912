/*
 * Three-level region tree: a CityBean holds Region children, and each Region holds Areas children.
 * CityBean and Areas also each carry a sortLetters string.
 */
package com.syrenex.huilife.bean.response;

import java.util.List;

public class CityBean extends CommonDatadict {
	private List<Region> children;

	
	/**
	 * getList and setList read and write the children field, so JavaBeans-style property tools see
	 * it under the name list, not children.
	 */
	public List<Region> getList() {
		return children;
	}

	public void setList(List<Region> list) {
		this.children = list;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
	private String sortLetters;

	public static class Areas extends DatadictBean{
		
		public String getSortLetters() {
			return sortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}

		private String sortLetters;
	}
	
	
	public static class Region extends CommonDatadict{
		private List<Areas> children;

		public List<Areas> getList() {
			return children;
		}

		public void setList(List<Areas> list) {
			this.children = list;
		}
	}
}
