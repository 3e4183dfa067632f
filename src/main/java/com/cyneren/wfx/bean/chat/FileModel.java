/*
 * Holds the state of one chat attachment, such as an image, a voice clip or another file. It
 * records where the file lives locally and remotely, its name, type, size and a preview string,
 * its upload progress against a maximum, a status code and, for images and voice, the size,
 * duration and play state. It is a plain mutable holder that checks nothing; the image-size,
 * remote-URL and duration setters return this for chaining, while the other setters are void. The
 * parent field is not transient, so when the object is serialized the parent goes with it and must
 * itself be Serializable if set.
 */
package com.cyneren.wfx.bean.chat;

import java.io.Serializable;

/**
 * @描述 附件类（图片，语音等文件的封装）
 */
public class FileModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class changes;
	 * changing it makes older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6412634166366604397L;

	/**
	 * The string fields start as empty strings rather than null, so their getters need no null
	 * check until a caller sets null; preview and remoteUrl are the exceptions and start as null.
	 */
	private String downloadUrl = ""; //下载URL地址
	private String filePath = "";   //本地文件路径
	private String fileName = "";  //文件名称
	private String mediaType = ""; //文件类型
	/**
	 * The flag is a boxed Boolean, so setPreviewCreated accepts null, and unboxing that null from
	 * getPreviewCreated in a condition throws NullPointerException.
	 */
	private Boolean previewCreated = false; //预览创建状态
	private String preview = null;  //base64字符编码的预览
	/**
	 * Progress is a raw count measured against progressMax, not a fixed percentage, and nothing
	 * clamps it; for example setUploadProgress(30, 60) means halfway.
	 */
	private int uploadProgress = 0; //上传进度
	private int progressMax = 100; //进度最大值
	/**
	 * Stored as an int, so the size cannot go above 2147483647.
	 */
	private int fileSize = 0;  //文件大小
	private int attachmentStatus = 0;  //下载状态
	private boolean isPlaying = false;  //语音文件是否正在播放
    /**
     * Width and height start at -1 rather than 0, so a caller can tell unset dimensions from set
     * ones.
     */
    private int imageWidth = -1;  //图片宽度
    private int imageHeight = -1; //图片高度

	private Object parent = null; //指向父对象的指针
	/**
	 * There is no initializer, so the duration is 0 until setDuration is called.
	 */
	private long duration;        //语音文件的时长
	private String remoteUrl;     //远程图片url

	public FileModel() {
    }

    public FileModel(String filePath) {
    	setFilePath(filePath);
    }

	/**
	 * Assigns through the setters. Every field not passed in keeps its default, so fileName and
	 * mediaType stay empty and progressMax stays 100.
	 */
	public FileModel(String filePath, String downloadUrl, int uploadProgress, int fileSize, int attachmentStatus) {

		setFilePath(filePath);
		setDownloadUrl(downloadUrl);
		setUploadProgress(uploadProgress);
		setFileSize(fileSize);
		setAttachmentStatus(attachmentStatus);
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public FileModel setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
		return this;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public FileModel setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
		return this;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public FileModel setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
		return this;
	}

	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public Boolean getPreviewCreated() {
		return previewCreated;
	}

	public void setPreviewCreated(Boolean previewCreated) {
		this.previewCreated = previewCreated;
	}

	public String getPreview() {
		return preview;
	}

	public void setPreview(String base64String) {
		this.preview = base64String;
	}

	public long getDuration() {
		return duration;
	}

	public FileModel setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public int getUploadProgress() {
		return uploadProgress;
	}

	public void setUploadProgress(int uploadProgress) {
		this.uploadProgress = uploadProgress;
	}

	/**
	 * Sets the progress and its maximum together, so a caller that reports on a different scale
	 * updates both at once.
	 */
	public void setUploadProgress(int uploadProgress, int progressMax) {
		this.uploadProgress = uploadProgress;
		setProgressMax(progressMax);
	}

	/**
	 * Adds to the current progress instead of replacing it. For example, progress 40 plus 10 with
	 * max 100 gives 50. Nothing stops the total from passing progressMax.
	 */
	public void increaseProgress(int increaseProgress, int progressMax) {
		this.uploadProgress += increaseProgress;
		setProgressMax(progressMax);
	}

	public int getProgressMax() {
		return progressMax;
	}

	public void setProgressMax(int progressMax) {
		this.progressMax = progressMax;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getAttachmentStatus() {
		return attachmentStatus;
	}

	public void setAttachmentStatus(int attachmentStatus) {
		this.attachmentStatus = attachmentStatus;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * Writes the field returned by isPlaying, the state of a voice attachment.
	 */
	public void setPlaying(boolean playing) {
		isPlaying = playing;
	}
}
