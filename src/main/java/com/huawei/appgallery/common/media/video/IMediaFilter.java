package com.huawei.appgallery.common.media.video;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;

import java.util.List;

/**
 * 媒体记录过滤器
 * 
 */
public interface IMediaFilter {
	/**
	 * 返回过滤之后的结果列表
	 * @param all 所有记录
	 * @return  过滤之后的记录
	 */
	public List<OriginalMediaBean> getLegalMediaList(
			List<OriginalMediaBean> all);
}
