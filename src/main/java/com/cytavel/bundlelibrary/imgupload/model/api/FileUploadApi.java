/*
 * Chained setters store a path and a type. getFileName and getContent work from the path each time
 * they are called, so the file is read again on every getContent call and must still exist then.
 */
package com.cytavel.bundlelibrary.imgupload.model.api;

import android.util.Base64;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.bundlelibrary.imgupload.model.entity.FileUploadResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a file of the logged-in user; the answer tells its URL. Its content is read and sent
 * in Base64 when the request goes out.
 */
public class FileUploadApi extends MustLoginApiRequest<FileUploadResult> {

    private String filePath;
    private int type;

    public FileUploadApi() {
        // The action name is passed to the login-only base request.
        super("user.file.upload");
    }

    @Override
    public Class<FileUploadResult> getDataClazz() {
        return FileUploadResult.class;
    }

    public FileUploadApi setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public FileUploadApi setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getFileName() {
        // Gives the last part of the path, so "/a/b/c.jpg" gives "c.jpg"; a null path throws
        // NullPointerException.
        return new File(filePath).getName();
    }

    /**
     * The file's bytes in Base64, or null when it can't be read.
     */
    public String getContent() {
        try {
            InputStream in = new FileInputStream(filePath);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // NO_WRAP leaves out line breaks, so the text is one line: 3 bytes become 4
            // characters.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, an IOException, so it also gives null.
            return null;
        }
    }
}
