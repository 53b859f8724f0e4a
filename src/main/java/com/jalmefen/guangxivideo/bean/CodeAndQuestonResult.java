/*
 * Response whose data field holds the password-question result; setGetPasswordQuestionResult
 * writes the same field that getData reads.
 */
package com.jalmefen.guangxivideo.bean;

/**
 * @Description:问题结果对象
 */
public class CodeAndQuestonResult extends ResponseBase{


    public GetPasswordQuestionResult data;

    public void setGetPasswordQuestionResult(GetPasswordQuestionResult result){
        this.data = result;
    }
    public GetPasswordQuestionResult getData(){
        return data;
    }


}
