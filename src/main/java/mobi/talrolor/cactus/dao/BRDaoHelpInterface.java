package mobi.talrolor.cactus.dao;

import java.util.List;

/**
 * Common contract for the table wrappers. Implementations return null, false or 0 when their
 * generated DAO is missing instead of throwing.
 */
public interface BRDaoHelpInterface {
	/**
	 * 添加数据
	 * @param t
	 */
	public<T> void addData(T t);
	
	/**
	 * 删除数据的ID
	 * @param id
	 */
	public void deleteData(long id);
	
	/**
	 * 根据ID查询对象信息
	 * @param OneID:根据ONEID值查询信息
	 * @return
	 */
	public <T> T getDataById(long OneID);
	
	/**
	 * 获取表中所有信息
	 * @return
	 */
	public List getAllData();
	
	/**
	 * 根据ID查询对象信息是否存在
	 * @param id:根据ID值判断信息中是否存在
	 * @return
	 */
	public boolean hasKey(long id);
	
	/**
	 * 获取表的数据总个数
	 * @return
	 */
	public long getTotalCount();
	
	/**
	 * 删除表中全部数据
	 */
	public void deleteAll();
}
