package database;

import java.util.List;

/**
 * <p>
 * Title: 缓存表实体类
 * </p>
 */
public class DBHistoryModel   {
	private String bottomType; // 一级分类
	private String tabType; // 二级分类
	private String otherInfo; // 扩展字段
	/**
	 * Starts as "" when the no-argument constructor is used, until rebuildOnlyMark is called.
	 */
	private String onlyMark = ""; // 唯一标识
	private String updateTime; // 更新时间
	private List dataList; // 缓存内容

	/**
	 * 构造函数
	 */
	public DBHistoryModel() {

	}

	/**
	 * 构造函数
	 */
	public DBHistoryModel(String bottomType, String tabType) {
		setBottomType(bottomType);
		setTabType(tabType);
		// The key joins the types with "%"; a "%" inside either type could make two different
		// pairs give the same key.
		this.onlyMark = bottomType + "%" + tabType;
	}

	/**
	 * 构造函数
	 */
	public DBHistoryModel(String bottomType, String tabType, String otherInfo) {
		setBottomType(bottomType);
		setTabType(tabType);
		setOtherInfo(otherInfo);
		// When otherInfo is null it is joined as the text "null".
		this.onlyMark = bottomType + "%" + tabType + "%" + otherInfo;
	}

	/**
	 * 构造函数
	 * 
	 * @param bottomType
	 * @param tabType
	 * @param dataList
	 */
	public DBHistoryModel(String bottomType, String tabType, List dataList) {
		setBottomType(bottomType);
		setTabType(tabType);
		this.onlyMark = bottomType + "%" + tabType;
		// The list is stored by reference, not copied.
		this.dataList = dataList;
	}

	/**
	 * 构造函数
	 * 
	 * @param bottomType
	 * @param tabType
	 * @param otherInfo
	 * @param dataList
	 */
	public DBHistoryModel(String bottomType, String tabType, String otherInfo,
			List dataList) {
		setBottomType(bottomType);
		setTabType(tabType);
		setOtherInfo(otherInfo);
		this.onlyMark = bottomType + "%" + tabType + "%" + otherInfo;
		this.dataList = dataList;
	}

	/**
	 * 获取更新日期
	 * 
	 * @return String 返回更新日期
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * 设置更新时间
	 * 
	 * @param updateTime
	 *            String
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 获取数据List，结构[数据1，数据2，数据3]
	 * 
	 * @return List 返回数据列
	 */
	public List getDataList() {
		return dataList;
	}

	/**
	 * 设置数据List
	 * 
	 * @param dataList
	 *            List
	 */
	public void setDataList(List dataList) {
		this.dataList = dataList;
	}

	/**
	 * 获取唯一标识
	 * 
	 * @return String 唯一标识
	 */
	public String getOnlyMark() {
		return onlyMark;
	}

	/**
	 * 设置一级分类
	 * 
	 * @param bottomType
	 *            String
	 */
	public void setBottomType(String bottomType) {
		this.bottomType = bottomType;
	}

	/**
	 * 设置二级分类
	 * 
	 * @param tabType
	 *            String
	 */
	public void setTabType(String tabType) {
		this.tabType = tabType;
	}

	/**
	 * 设置扩展字段
	 * 
	 * @param otherInfo
	 *            String
	 */
	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	/**
	 * Call after changing a type or otherInfo, since the setters do not update onlyMark. This
	 * always uses the three-part form, so for a model built without otherInfo it adds "%null".
	 */
	public void rebuildOnlyMark() {
		this.onlyMark = this.bottomType + "%" + this.tabType + "%"
				+ this.otherInfo;
	}
}
