/*
 * Column or link entry, parsed by Gson in HomeListParse and HttpRequestHelper, and Serializable so
 * it can be put into an Intent or Bundle.
 */
package net.dravator.temp.bean;

import java.io.Serializable;

/**
 * 栏目/链接：showModuleType 为模板号，linkedDataId 为栏目数据 id
 */
public class ShowLinkedModel implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable while fields change compatibly.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int linkedDataId;
	private String title;
	private String imgUrl;
	/**
	 * A string although it holds a template number, so compare or parse it as text.
	 */
	private String showModuleType;
	private String outLink;
	private String other;
	private int isDefault;
	private int hasComParam;

	public int getId() {
		return id;
	}

	public int getLinkedDataId() {
		return linkedDataId;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getShowModuleType() {
		return showModuleType;
	}

	public String getOutLink() {
		return outLink;
	}

	public String getOther() {
		return other;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public int getHasComParam() {
		return hasComParam;
	}
}
