/*
 * Loads the device's local media through ThumbnailDbHelper and keeps it in one shared instance in
 * three forms: a flat list, a map keyed by bucket display name, and a list of per-folder summary
 * groups headed by an all-media group. init runs the query, which returns either images matched by
 * MIME type and path suffix or MP4 videos from the Screenshots bucket passed through a registered
 * IMediaFilter. initGroupData then builds the map and, from that map, the group list.
 * getGroupMediaBeans repeats the query and the map build when the map is empty. destory empties
 * all three collections so that they can be rebuilt.
 */
package com.huawei.appgallery.common.media.thumbnails;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.huawei.appgallery.common.media.MediaLog;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.ImageGroupBean;
import com.huawei.appgallery.common.media.video.IMediaFilter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils3;
import unnamed.ArrayUtils;
import unnamed.ListUtils;
import unnamed.RecordBean;

/**
 * 图片数据管理类
 * 
 */
public final class ThumbnailManager {
	
	/**
	 * Group name given to the aggregate group that createImageGroupBeanList puts first;
	 * getGroupMediaBeans answers this name with the whole flat list instead of a map lookup.
	 */
	public static final String ALL_MEDIA = "all_medias";

    public static final String TAG = "ThumbnailManager";
	
	public static final int THUMBNAILS_SIZE = 288;
	
	/**
	 * Columns requested for image queries; the trailing numbers mark each column's position in the
	 * projection.
	 */
	public static final String[] QUERY_IMG_PROJECTION = new String[]
        {
	            MediaStore.Images.Media._ID, // 0
	            MediaStore.Images.Media.SIZE, // 1
				MediaStore.Images.Media.DATA, // 2
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // 3
				MediaStore.Images.Media.WIDTH, // 4
				MediaStore.Images.Media.HEIGHT, // 5
				MediaStore.Images.Media.MIME_TYPE, // 6
				MediaStore.Images.Media.ORIENTATION	// 7
        };

    // 数据库的工具类
    public ThumbnailDbHelper thumbnailDbHelper;

	// 本地所有媒体文件
	public List<OriginalMediaBean> originalMediaBeanList = new ArrayList<OriginalMediaBean>();

	// 媒体按分组文件夹成的集合
	public List<ImageGroupBean> imgGroupBeanList = new ArrayList<ImageGroupBean>();

    // 媒体按文件夹名分类成的map集合
	public Map<String, List<OriginalMediaBean>> originalMediaBeanMap = new HashMap<String, List<OriginalMediaBean>>();

	// 媒体显示信息
	public String[] mediaShowArgs;

    //获取类型 video/image
    public String mediaType;

    //获取类型列表
    public String[] mimeTypes;

	/**
	 * Lazily created by getInstance; every caller shares this one object's collections.
	 */
	public static ThumbnailManager instance;

    /**
     * Stays null until registerVideoFilter is called; without it the video query returns an empty
     * list.
     */
    public IMediaFilter mediaFilter;
	
	public ThumbnailManager() {
        this.thumbnailDbHelper = ThumbnailDbHelper.getInstance();
	}

    /**
     * Synchronized on the class so two threads cannot both see null and create two instances.
     */
    public static synchronized ThumbnailManager getInstance() {
        if (instance == null) {
            instance = new ThumbnailManager();
        }

        return instance;
    }

	/**
	 * Only the flat list is reset here. The map and the group list keep their contents, and their
	 * builders skip non-empty collections, so grouping changes only after destory empties them.
	 */
	public synchronized void init(Context context, String mediaType,String[] mediaShowArgs, String[] mimeTypes) {
		if (!originalMediaBeanList.isEmpty()) {
			originalMediaBeanList.clear();
		}

        if (mediaShowArgs == null) {
            this.mediaShowArgs = new String[0];
        } else {
            // Cloned so later edits to the caller's array cannot change the path filter; a null
            // array becomes empty, which disables path filtering.
            this.mediaShowArgs = mediaShowArgs.clone();
        }

        if (mimeTypes == null) {
            // Default MIME types are used when the caller passes none; they only matter on the
            // image path.
            mimeTypes = new String[]{"image/jpeg","image/jpg","image/png"};
        }

        this.mediaType = mediaType;
        this.mimeTypes = mimeTypes;

        originalMediaBeanList = queryOriginalMediaBeanList(context,this.mediaType,this.mimeTypes);
	}

    /**
     * Order matters: the group list is derived from the map, so the map must be built first.
     */
    public void initGroupData () {
        createOriginalImgBeanMap();
        createImageGroupBeanList();
    }

    public void registerVideoFilter (IMediaFilter mediaFilter) {
        this.mediaFilter = mediaFilter;
    }


	/**
	 * 释放资源
	 */
	public synchronized void destory() {
		if (null != originalMediaBeanList) {
			originalMediaBeanList.clear();
		}
		if (null != imgGroupBeanList) {
			imgGroupBeanList.clear();
		}
		if (null != originalMediaBeanMap) {
			originalMediaBeanMap.clear();
		}
	}

	/**
	 * 获取当前文件夹下的List<ImageBaseBean> 数据
	 * 
	 * @param context
	 * @param groupName
	 */
	public synchronized ArrayList<OriginalMediaBean> getGroupMediaBeans(
			Context context, String groupName,String mediaType,String[] mediaShowArgs,String[] mimeTypes) {
		// A blank group name yields null rather than an empty list.
		if (StringUtils3.isBlank(groupName)) {
			return null;
		}

		ArrayList<OriginalMediaBean> originalMediaBeans = new ArrayList<OriginalMediaBean>();
		// Lazy rebuild: when nothing has been grouped yet, query again and build the map. The
		// group list is not rebuilt here.
		if (originalMediaBeanMap == null || originalMediaBeanMap.size() == 0) {
			init(context,mediaType,mediaShowArgs,mimeTypes);
			createOriginalImgBeanMap();
		}

		if (originalMediaBeanMap != null) {
			if (groupName.equals(ALL_MEDIA)) {
				// The cast holds because getOriginalMediaBeanList returns a new ArrayList copy.
				originalMediaBeans = (ArrayList<OriginalMediaBean>) getOriginalMediaBeanList();
			} else {
				// This returns the map's own list rather than a copy, so callers share it. An
				// unknown name, or an empty map after a query with no results, gives null.
				originalMediaBeans = (ArrayList<OriginalMediaBean>) originalMediaBeanMap.get(groupName);
			}
		}

        return originalMediaBeans;
	}

	/**
	 * 获取文件夹分组List<ImageGroupBean>数据
	 * @return 文件夹分组List<ImageGroupBean>
	 */
	public synchronized List<ImageGroupBean> getImageGroupBeanList() {
		// Each getter returns a shallow copy, so callers can change the returned collection
		// without touching shared state; the elements themselves are shared.
		return new ArrayList<ImageGroupBean>(imgGroupBeanList);
	}

	/**
	 * 获取所有的栏目
	 * 
	 * @return List<ImageBaseBean>
	 */
	public synchronized List<OriginalMediaBean> getOriginalMediaBeanList() {
		return new ArrayList<OriginalMediaBean>(originalMediaBeanList);
	}

	/**
	 * 获取栏目以文件夹名分组List<ImageBaseBean>
	 * 
	 * @return List<ImageBaseBean>
	 */
	public synchronized Map<String, List<OriginalMediaBean>> getOriginalMediaBeanMap() {
		return new HashMap<String, List<OriginalMediaBean>>(originalMediaBeanMap);
	}

	private synchronized void createOriginalImgBeanMap() {
		if (originalMediaBeanMap != null && originalMediaBeanMap.isEmpty()) {
			if (originalMediaBeanList != null && !originalMediaBeanList.isEmpty()) {
				// Groups by the bean's bucket_display_name_ field through reflection; see
				// createRecordBeanMap.
				originalMediaBeanMap = createRecordBeanMap(originalMediaBeanList,OriginalMediaBean.class, "bucket_display_name_");
			}
		}
	}

	/**
	 * 根据按文件夹名称分类的map集合创建文件夹分组List
	 */
	private synchronized void createImageGroupBeanList() {
		// Runs only while the group list is empty, so repeated calls never add groups twice.
		if (imgGroupBeanList != null && imgGroupBeanList.isEmpty()) {
			if (originalMediaBeanMap != null && !originalMediaBeanMap.isEmpty()) {
                // The all-media group is described by the first item of the flat list, with the
                // flat list's full size as its count.
                OriginalMediaBean bean = originalMediaBeanList.get(0);
                final ImageGroupBean groupBean = new ImageGroupBean();
                groupBean.setFirstImgPath(bean.get_data_());
                groupBean.setGroupName(ALL_MEDIA);
                groupBean.setImageCount(originalMediaBeanList.size());
                groupBean.setImageId(bean.get_id_());
                groupBean.setOrientation_(bean.getOrientation_());
                imgGroupBeanList.add(groupBean);
                List<OriginalMediaBean> data = null;
                // One summary is created per bucket, taken from that bucket's first bean. HashMap
                // iteration gives no fixed order, so bucket groups follow the all-media entry in
                // an unspecified order.
                for (String key : originalMediaBeanMap.keySet()) {
                    data = originalMediaBeanMap.get(key);
                    if (data != null && !data.isEmpty()) {
                        bean = data.get(0);
                        final ImageGroupBean imageGroupBean = new ImageGroupBean();
                        imageGroupBean.setFirstImgPath(bean.get_data_());
                        imageGroupBean.setGroupName(bean.getBucket_display_name_());
                        imageGroupBean.setImageCount(data.size());
                        imageGroupBean.setImageId(bean.get_id_());
                        imageGroupBean.setOrientation_(bean.getOrientation_());
                        imgGroupBeanList.add(imageGroupBean);
                    }
                }
			}
		}
	}

	/**
	 * 创建一个以指定字段值分类的MAP集合
	 * 
	 * @param recordBeans
	 * @param clazz
	 * @param fieldName
	 *            Map集合中以什么值分类
	 * @return Map<String, List<T>>
	 */
	private <T extends RecordBean> Map<String, List<T>> createRecordBeanMap(
			List<T> recordBeans, Class<T> clazz, String fieldName) {
		// Buckets beans by the string value of the named field. Each new key gets a fresh
		// ArrayList, which getGroupMediaBeans later relies on when it casts.
		Map<String, List<T>> map = new HashMap<String, List<T>>();

		if (recordBeans != null && !recordBeans.isEmpty()) {
			List<T> tempBeans = null;
			String tempStr = null;
			try {
				for (T tableBaseBean : recordBeans) {
					if (tableBaseBean != null) {
						// getDeclaredField looks only at the bean's runtime class, not its
						// superclasses. If the lookup or read throws, the loop stops and the
						// partially filled map is returned after logging.
						Field field = tableBaseBean.getClass().getDeclaredField(fieldName);
						field.setAccessible(true);
						// A null field value becomes a null key, which HashMap accepts.
						tempStr = (String) field.get(tableBaseBean);
						if (map.containsKey(tempStr)) {
							tempBeans = map.get(tempStr);
						} else {
							tempBeans = new ArrayList<T>();
						}
						tempBeans.add(tableBaseBean);
						map.put(tempStr, tempBeans);
					}
				}
			} catch (NoSuchFieldException e) {
				MediaLog.LOG.e(TAG,"getField fail", e);
			} catch (IllegalAccessException e) {
				MediaLog.LOG.e(TAG,"getField fail", e);
			} catch (IllegalArgumentException e) {
				MediaLog.LOG.e(TAG,"getField fail", e);
			}
		}
		return map;
	}

	private void filterMediaBeanList (List<OriginalMediaBean> beanList) {
		// With no show arguments the list is left untouched.
		if (beanList != null && !ArrayUtils.isEmpty(this.mediaShowArgs)) {
			// Walks backwards so that removing index i does not shift the indices still to be
			// visited.
			for (int i = beanList.size()-1;i>=0;i--) {
				String bucketName = null;
				if (beanList.get(i) != null) {
					// Despite the variable name, this holds the file path. Null beans leave it
					// null, and isShowFile then rejects them.
					bucketName = beanList.get(i).get_data_();
				}

				boolean flag = isShowFile(bucketName,mediaShowArgs);
				if (!flag) {
					beanList.remove(i);
				}
			}
		}
	}

	/**
	 * Keeps a path if it ends with any suffix: for example, with args {".png"} the path
	 * "/sdcard/a.png" is kept and "/sdcard/a.jpg" is dropped. A null path is always rejected, and
	 * an empty suffix array accepts every non-null path.
	 */
	private boolean isShowFile (String fileName,String[] mediaShowArgs) {
        boolean result = false;
        if (fileName == null) {
            return result;
        } else if (ArrayUtils.isEmpty(mediaShowArgs)) {
            return true;
        }

        for (int i = 0; i < mediaShowArgs.length; i++) {
            if (fileName.endsWith(mediaShowArgs[i])) {
                result = true;
                break;
            }
        }

        return result;
    }

	private List<OriginalMediaBean> queryImageMediaBeanList(Context context,String args[]) {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String mimeTypeSelection = new StringBuilder().toString();

        // The MIME types are copied into the selection arguments that fill the ? placeholders, one
        // per type.
        String[] arrayStrings = new String[args.length];
        System.arraycopy(args,0,arrayStrings,0,args.length);

        // Builds one placeholder per type joined by " or ": for three types this gives
        // "MIME_TYPE=? or MIME_TYPE=? or MIME_TYPE=?". The last term gets no trailing " or ".
        for (int i = 0;i < args.length;i++) {
            mimeTypeSelection = mimeTypeSelection + (MediaStore.Images.Media.MIME_TYPE + "=?");
            if ((i+1) == args.length) {

            } else {
                mimeTypeSelection = mimeTypeSelection + " or ";
            }
        }

		// Results are ordered newest first by the date the media was added.
		List<OriginalMediaBean> dataList = thumbnailDbHelper.query(context, uri,
                QUERY_IMG_PROJECTION, mimeTypeSelection, arrayStrings,
                MediaStore.Images.Media.DATE_ADDED + " desc","image");



		// The path-suffix filter removes entries from this list in place before it is returned.
		filterMediaBeanList(dataList);
		return dataList;
	}

	private List<OriginalMediaBean> queryVideoMediaBeanList (Context context) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        //只查询截屏目录下的mp4视频
        String mimeTypeSelection = MediaStore.Video.Media.MIME_TYPE + "=?" + " and " + MediaStore.Video.Media.BUCKET_DISPLAY_NAME + "=?";
        String[] arrayStrings = new String[]{"video/mp4","Screenshots"};

        List<OriginalMediaBean> dataList = thumbnailDbHelper.query(context,uri,null,mimeTypeSelection,arrayStrings, MediaStore.Video.Media.DATE_ADDED + " desc","video");
        // Videos pass through only when a filter is registered and returns a non-empty list. In
        // every other case an empty list comes back.
        if (this.mediaFilter != null) {
            List<OriginalMediaBean> tempList = this.mediaFilter.getLegalMediaList(dataList);
            if (!ListUtils.isEmpty(tempList)) {
                return tempList;
            }
        }

        return new ArrayList<OriginalMediaBean>();
    }

	private List<OriginalMediaBean> queryOriginalMediaBeanList(Context context,String mediaType,String[] mimeTypes) {
	    // Any mediaType other than "video", including null, takes the image path with the given
	    // MIME types.
	    if ("video".equals(mediaType)) {
	        return queryVideoMediaBeanList(context);
        }

        return queryImageMediaBeanList(context, mimeTypes);
	}
}
