/*
 * Keeps a local history of search keywords in a greenDAO table. The constructor takes the DAO from
 * the shared session. addHistoryData first removes any row with the same keyword, then inserts it
 * again with an id one past the last row listed, so a repeated search moves to the newest
 * position. querySearchHistoryData returns rows by descending id, newest first. deletedData and
 * deletedAllData remove one keyword or the whole table.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.database.GreenDaoManager;
import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistory;
import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistoryDao;
import com.ralvonia.medicalinterrogation.ui.contract.SearchDoctorContract;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class SearchDoctorPresenter implements SearchDoctorContract.Presenter {

  SearchDoctorContract.View view;

  private DepartmentDoctorSearchHistoryDao historyDao;

  public SearchDoctorPresenter(SearchDoctorContract.View view) {
    this.view = view;
    historyDao = GreenDaoManager.getInstance()
        .getDaoSession()
        .getDepartmentDoctorSearchHistoryDao();
  }

  @Override
  public long queryMaxId() {
    // No ordering is set, so the result relies on the order the rows come back in. It takes the
    // last row's id and adds one: rows listed as ids 0, 1, 2 give 3. An empty table gives 0.
    QueryBuilder<DepartmentDoctorSearchHistory> builder = historyDao.queryBuilder();
    Query<DepartmentDoctorSearchHistory> query = builder.build();
    List<DepartmentDoctorSearchHistory> list = query.list();
    long maxId = 0;
    if (list == null || list.size() == 0) {
      return maxId;
    } else {
      maxId = list.get(list.size() - 1).getId() + 1;
      return maxId;
    }
  }

  @Override
  public void addHistoryData(String keyWord) {
    try {
      if(TextUtils.isEmpty(keyWord)){
        return;
      }
      DepartmentDoctorSearchHistory entity = new DepartmentDoctorSearchHistory();
      entity.setKeyWord(keyWord);
      // The id is computed before the old row for the same keyword is deleted. If that row was
      // last, the new id is still one past it.
      entity.setId(queryMaxId());
      if (historyDao != null) {
        // Deleting first keeps at most one row per keyword, which the unique() lookup in
        // deletedData depends on.
        deletedData(keyWord);
        historyDao.insert(entity);
      }
    } catch (Exception ex) {
      // Any failure is only logged and swallowed, and the history is left as it was.
      LogUtils.d("add search history data ex = " + ex.getMessage());
    }
  }

  @Override
  public List<DepartmentDoctorSearchHistory> querySearchHistoryData() {
    QueryBuilder<DepartmentDoctorSearchHistory> builder = historyDao.queryBuilder();
    builder.orderDesc(DepartmentDoctorSearchHistoryDao.Properties.Id);
    Query<DepartmentDoctorSearchHistory> query = builder.build();
    List<DepartmentDoctorSearchHistory> list = query.list();
    return list;
  }

  @Override
  public void deletedData(String keywords) {
    // In greenDAO, unique() returns null when nothing matches and throws when several rows match.
    // addHistoryData keeps each keyword to one row.
    DepartmentDoctorSearchHistory entity = historyDao.queryBuilder().where(DepartmentDoctorSearchHistoryDao.Properties.KeyWord.eq(keywords)).build().unique();
    if (entity != null) {
      historyDao.delete(entity);
    }
  }

  @Override
  public void deletedAllData() {
    historyDao.deleteAll();
  }

  /**
   * This presenter holds no subscriptions, so there is nothing to release.
   */
  @Override
  public void onUnSubscribe() {

  }
}
