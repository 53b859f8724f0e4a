package com.jalmefen.guangxivideo.bean;

/**
 * @Description:问题结果对象
 */
public class CodeAndQuestonResult extends ResponseBase{


    public GetPasswordQuestionResult data;

    public void setGetPasswordQuestionResult(GetPasswordQuestionResult resoult){
        this.data = resoult;
    }
    public GetPasswordQuestionResult getData(){
        return data;
    }


}
