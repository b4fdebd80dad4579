/*
 * Wraps the greenDAO ProvinceDao so that Province rows can be stored, read, counted and cleared
 * through the generic BRDaoHelpInterface methods. The constructor opens a new session on the
 * shared DaoMaster. Every method first checks that the DAO exists, and returns null, false or zero
 * when it does not.
 */
package mobi.talrolor.cactus.dao;

import cn.zgn.xrq.bean.Province;
import cn.zgn.xrq.dao.ProvinceDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import mobi.lorvitro.library.utils.Logger;

public class CustomProvinceDao implements BRDaoHelpInterface{

	private static CustomProvinceDao instance;
	private ProvinceDao provinceDao ;
	
	public static CustomProvinceDao getInstance() {
		if (instance == null) {
			instance = new CustomProvinceDao();
		}
		return instance;
	}
	
	public CustomProvinceDao(){
		provinceDao = DatabaseLoader.getDaoMaster().newSession().getProvinceDao();
	}
	
	public <T> void addData(T t) {
    	if(provinceDao!=null){
    		 Logger.v("addData="+t);
    		// The generic argument is cast to Province, so passing any other type throws
    		// ClassCastException here.
    		provinceDao.insert((Province) t);
    	}
    }

	public void deleteData(long id) {
    	if(provinceDao!=null){
    		provinceDao.deleteByKey(id);
    	}
    }
 
 
 
	public Province getDataById(long OneID) {
    	if(provinceDao!=null){
    		return provinceDao.load(OneID);
    	}
		return null; 
    }

	public List<Province> getAllData() { 
		return provinceDao!=null ? provinceDao.loadAll():null;
    }

	public boolean hasKey(long id) {
    	if(provinceDao!=null){
    		QueryBuilder<Province> qb=provinceDao.queryBuilder();
    		qb.where(ProvinceDao.Properties.ProvincialID.eq(id));
    		// The count query matches on the ProvincialID column and loads no entities.
    		return qb.buildCount().count()>0;
    	}
		return false; 
    }
 
	public long getTotalCount() {
		return provinceDao==null?0:provinceDao.count();
    }
	public void deleteAll() {
    	if(provinceDao!=null){
    		provinceDao.deleteAll();
    	}
    }

}
