/*
 * Wraps a greenDAO DaoSession for the app's local SQLite tables: the user, check forms and their
 * items, check types, persons, locally saved forms and rectification entries. The constructor
 * caches one DAO per table, and each method is a thin query, insert, update or delete on one of
 * them. The user table is read as if it held a single row, with the first loaded row taken as the
 * current user. Template lists put a placeholder "no checklist" entry at index 0, ahead of the
 * stored checks.
 */
package com.cymevio.scheck.helper;

import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.database.Check;
import com.cymevio.scheck.database.CheckDao;
import com.cymevio.scheck.database.CheckItem;
import com.cymevio.scheck.database.CheckItemDao;
import com.cymevio.scheck.database.CheckType;
import com.cymevio.scheck.database.CheckTypeDao;
import com.cymevio.scheck.database.DaoSession;
import com.cymevio.scheck.database.DistCheck;
import com.cymevio.scheck.database.DistCheckDao;
import com.cymevio.scheck.database.DistRect;
import com.cymevio.scheck.database.DistRectDao;
import com.cymevio.scheck.database.Person;
import com.cymevio.scheck.database.PersonDao;
import com.cymevio.scheck.database.User;
import com.cymevio.scheck.database.UserDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DbHelper {

    DaoSession daoSession;

    UserDao userDao;
    CheckDao checkDao;
    CheckItemDao checkItemDao;
    PersonDao personDao;
    CheckTypeDao checkTypeDao;
    DistCheckDao distCheckDao;
    DistRectDao distRectDao;

    public DbHelper(DaoSession daoSession) {
        this.daoSession = daoSession;
        userDao = daoSession.getUserDao();
        checkDao = daoSession.getCheckDao();
        checkItemDao = daoSession.getCheckItemDao();
        personDao = daoSession.getPersonDao();
        checkTypeDao = daoSession.getCheckTypeDao();
        distCheckDao = daoSession.getDistCheckDao();
        distRectDao = daoSession.getDistRectDao();
    }

    /**
     * Deletes only Check rows; check items, types, persons, users and local drafts are left in
     * place.
     */
    public void clearAll(){
        checkDao.deleteAll();
    }

    public void addPersonList(List<Person> personList){
        personDao.insertInTx(personList);
    }

    public void addUser(User user){
        userDao.insert(user);
    }

    /**
     * Clears the stored user together with all locally saved forms and rectification entries, so
     * none of them remain for the next user.
     */
    public void deleteUser(){
        userDao.deleteAll();
        distCheckDao.deleteAll();
        distRectDao.deleteAll();
    }

    /**
     * Returns the first row loadAll yields, or null when no user is stored.
     */
    public User getUser(){
        List<User> userList = userDao.loadAll();
        if(userList.size()>0){
            return userList.get(0);
        }else {
            return null;
        }
    }

    //刷新token
    public boolean refreshToken(String token){
        // Only the first user row is changed; false tells the caller that there was no user to
        // update.
        List<User> userList = userDao.loadAll();
        if(userList.size()>0){
            User user = userList.get(0);
            user.setToken(token);
            userDao.update(user);
            return true;
        }else {
            return false;
        }
    }

    public List<Check> getCheckList(){
        return checkDao.loadAll();
    }

    /**
     * If no Check has this id, list.get(0) throws IndexOutOfBoundsException instead of returning
     * null.
     */
    public Check getCheckById(long id){
        QueryBuilder<Check> qBuilder = checkDao.queryBuilder();
        qBuilder.where(CheckDao.Properties.Id.eq(id));
        List<Check> list = qBuilder.list();
        return list.get(0);
    }

    public List<CheckItem> getCheckItemList(){
        return checkItemDao.loadAll();
    }

    /**
     * Returns every item whose CheckId equals checkId; the list is empty when the check has none.
     */
    public List<CheckItem> getCheckItemListById(long checkId){
        QueryBuilder<CheckItem> qBuilder = checkItemDao.queryBuilder();
        qBuilder.where(CheckItemDao.Properties.CheckId.eq(checkId));
        return qBuilder.list();
    }

    /**
     * As with getCheckById, a missing id throws IndexOutOfBoundsException from get(0).
     */
    public CheckItem getCheckItemById(long id){
        QueryBuilder<CheckItem> qBuilder = checkItemDao.queryBuilder();
        qBuilder.where(CheckItemDao.Properties.Id.eq(id));
        List<CheckItem> list = qBuilder.list();
        return list.get(0);
    }

    public List<CheckType> getCheckTypeList(){
        QueryBuilder<CheckType> qBuilder = checkTypeDao.queryBuilder();
        // Sorted by Id descending, so the row with the highest id comes first.
        qBuilder.orderDesc(CheckTypeDao.Properties.Id);
        return qBuilder.list();
    }

    public CheckType insertCheckType(String typeName){
        CheckType checkType = new CheckType();
        checkType.setTypeName(typeName);
        // greenDAO writes the new key back into the entity on insert, so the returned object
        // carries its row id.
        checkTypeDao.insert(checkType);
        return checkType;
    }

    public void deleteCheckType(CheckType checkType){
        checkTypeDao.delete(checkType);
    }

    public void updateCheckType(CheckType checkType){
        checkTypeDao.update(checkType);
    }

    public long findCheckType(CheckType checkType) {
        // Returns the key stored in the entity itself, without querying the table; unboxing to
        // long throws NullPointerException if the entity has no key.
        return checkTypeDao.getKey(checkType);
    }

    /*
    获取巡检模版
     */
    public List<CheckBean> getCheckTemplate() {
        // The placeholder at index 0 is the only entry given an id here (-1). The entries copied
        // from Check rows get only the listed fields, not the row id.
        List<CheckBean> checkBeanList = new ArrayList<>();
        CheckBean checkBean = new CheckBean();
        checkBean.setId(-1L);
        checkBean.setCheckName("无检查表检查");
        checkBeanList.add(checkBean);
        List<Check> checkList = checkDao.loadAll();
        for (Check check : checkList) {
            CheckBean c = new CheckBean();
            c.setCheckTime(check.getCheckTime());
            c.setCheckName(check.getCheckName());
            c.setCheckTimes(check.getCheckTimes());
            c.setCheckContent(check.getCheckContent());
            c.setCheckPerson(check.getCheckPerson());
            c.setCheckPlace(check.getCheckPlace());
            c.setCheckType(check.getCheckType());
            c.setCheckStatus(check.getCheckStatus());
            checkBeanList.add(c);
        }
        return checkBeanList;
    }

    public ArrayList<String> getCheckString() {
        // Built the same way as getCheckTemplate, placeholder first and then one name per Check in
        // loadAll order. While the table is unchanged, position i in either list refers to the
        // same entry.
        ArrayList<String> list = new ArrayList<>();
        list.add("无检查表检查");
        List<Check> checkList = checkDao.loadAll();
        for (Check c : checkList) {
            list.add(c.getCheckName());
        }
        return list;
    }

    public long insertCheck(Check check) {
        // Returns the row id greenDAO assigns to the inserted Check.
        return  checkDao.insert(check);
    }

    public void updateCheck(Check check) {
        checkDao.update(check);
    }

    public void updateCheckItem(CheckItem item){
        checkItemDao.update(item);
    }

    public ArrayList<String> getTypeStringList() {
        ArrayList<String> stringList = new ArrayList<>();
        List<CheckType> checkTypeList = checkTypeDao.loadAll();
        for (CheckType checkType : checkTypeList) {
            stringList.add(checkType.getTypeName());
        }
        return stringList;
    }

    public void insertCheckItem(CheckItem checkItem) {
        checkItemDao.insert(checkItem);
    }

    /*
    插入本地的表单和当前时间线
     */
    public void insertDistCheck(String saveCheck,String submitCheckList){
        DistCheck distCheck = new DistCheck();
        distCheck.setSaveCheck(saveCheck);
        distCheck.setSubmitCheckList(submitCheckList);
        distCheckDao.insert(distCheck);
    }

    /*
    更新本地的表单和当前时间线
     */
    public void updateDistCheck(long id,String saveCheck,String submitCheckList){
        // A new entity with the given id is written with update, which matches the row by id and
        // sets both strings; an id with no row changes nothing.
        DistCheck distCheck = new DistCheck();
        distCheck.setId(id);
        distCheck.setSaveCheck(saveCheck);
        distCheck.setSubmitCheckList(submitCheckList);
        distCheckDao.update(distCheck);
    }

    /*
    删除本地表单和当前时间线
     */
    public void deleteDistCheck(long id){
        // Deletes by primary key; an unknown id deletes nothing.
        distCheckDao.deleteByKey(id);
    }

    public List<DistCheck> getDistCheckList(){
        return distCheckDao.loadAll();
    }

    public List<DistRect> getDistRectList(){
        return distRectDao.loadAll();
    }

    /*
    删除本地整改措施
     */
    public void deleteRectCheck(long distRectId){
        distRectDao.deleteByKey(distRectId);
    }

    /*
    插入或修改本地整改措施
     */
    public void insertDistRect(long rectId,String rectDetail){
        // Upsert keyed on rectId, not on the primary key. For example, the first call with rectId
        // 7 inserts a row, and a later call with 7 replaces that row's detail.
        QueryBuilder<DistRect> distRectQueryBuilder = distRectDao.queryBuilder()
                .where(DistRectDao.Properties.RectId.eq(rectId));
        List<DistRect> distRectList = distRectQueryBuilder.list();
        if(distRectList != null && distRectList.size()>0){
            // If several rows share the rectId, only the first one returned is updated.
            DistRect distRect = distRectList.get(0);
            distRect.setRectDetail(rectDetail);
            distRectDao.update(distRect);
        }else {
            DistRect distRect = new DistRect();
            distRect.setRectId(rectId);
            distRect.setRectDetail(rectDetail);
            distRectDao.insert(distRect);
        }
    }

}
