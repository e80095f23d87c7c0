/*
 * Jackson fills url from the answer and skips unknown fields; Lombok generates the accessors.
 */
package com.cytavel.bundlelibrary.imgupload.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * Where the uploaded file can be fetched.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileUploadResult {

    private String url;
}
