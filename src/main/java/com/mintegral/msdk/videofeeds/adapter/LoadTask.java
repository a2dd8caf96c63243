/*
 * Runnable that finishes a successful load: cached campaigns, if any, go to the adapter first,
 * then the campaign database is cleaned, then downloads start for the ads of the received unit.
 */
package com.mintegral.msdk.videofeeds.adapter;

import com.mintegral.msdk.base.db.CampaignDao;
import com.mintegral.msdk.base.db.DbHelper;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.utils.LogUtil;

import java.util.List;

/**
 * 
 * 在资源加载成功以后拆分出来的线程
 *
 */
final class LoadTask implements Runnable {
	
	final VideofeedsAdapter adapter;
	final List cached;
	final CampaignUnit unit;
	
	LoadTask(VideofeedsAdapter adapter, List parent, CampaignUnit units) {
		this.adapter = adapter;
		this.cached = parent;
		this.unit = units;
	}

	@Override
	public void run() {
		LogUtil.debug("VideofeedsAdapter", "在子线程处理业务逻辑 开始");
		if(cached != null && cached.size() > 0) {
			// 先把缓存中的广告传递给adapter
			LogUtil.debug("VideofeedsAdapter", "onload 把广告存在本地 size:" + cached.size());
			adapter.loadCached(adapter.unitId, cached);
		}

		// Runs on every execution, even when nothing was cached; a null or empty ads list then
		// skips downloading.
		CampaignDao.getInstance(DbHelper.getInstance(adapter.context)).clean();
		
		if(unit != null && unit.getAds() != null && unit.getAds().size() > 0) {
			adapter.startDownload(unit.getAds());
		}
		LogUtil.debug("VideofeedsAdapter", "在子线程处理业务逻辑 完成");
	}
}
