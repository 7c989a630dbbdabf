/*
 * Describes one uploaded attachment of a case: its URL, size, type, time, longitude and latitude,
 * operator, originating client, and two MD5 fields. It is a plain BaseReq data holder whose
 * accessors store and return values without checks.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class UploadAttachmentUrl extends BaseReq {
    String caseId;
    String taskId;
    String fileMd5;
    String newFileMd5;
    /**
     * A long, so sizes above Integer.MAX_VALUE (2,147,483,647) fit without overflow.
     */
    long fileSize;
    /**
     * An int, unlike the Integer in RescueCaseHandle, so it reads 0 when unset and can never be
     * null.
     */
    int caseFromOrgId;
    int fileType;
    String fileUrl;
    String fileTime;
    /**
     * Primitive doubles default to 0.0, so a missing position looks like a real zero coordinate.
     */
    double fileLon;
    double fileLat;
    String operId;
    String fileInfo;
    String fileFromClient;




    public int getCaseFromOrgId() {
        return caseFromOrgId;
    }

    public void setCaseFromOrgId(int caseFromOrgId) {
        this.caseFromOrgId = caseFromOrgId;
    }

    /**
     * Set and returned independently of fileMd5; nothing here compares the two.
     */
    public String getNewFileMd5() {
        return newFileMd5;
    }

    public void setNewFileMd5(String newFileMd5) {
        this.newFileMd5 = newFileMd5;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFileFromClient() {
        return fileFromClient;
    }

    public void setFileFromClient(String fileFromClient) {
        this.fileFromClient = fileFromClient;
    }

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public double getFileLon() {
        return fileLon;
    }

    public void setFileLon(double fileLon) {
        this.fileLon = fileLon;
    }

    /**
     * Plain text with no parsing, so its format is set by the caller.
     */
    public String getFileTime() {
        return fileTime;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public double getFileLat() {
        return fileLat;
    }

    public void setFileLat(double fileLat) {
        this.fileLat = fileLat;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }
}
