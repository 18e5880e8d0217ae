/*
 * Holds one puzzle's values, set once by the constructor; no member writes the fields again, and
 * the getters return them unchanged.
 */
package com.brameren.entity;

/**
 * 一道题：图片文件名、答案和24个备选字
 */
public class Topic {
	
	private int id;
	private String img;
	private String answer;
	private String choice;
	
	public Topic(int id,String img,String answer,String choice){
		this.id=id;
		this.img=img;
		this.answer=answer;
		this.choice=choice;
	}
	
	public String getImg(){
		return img;
	}
	
	public String getAnswer(){
		return answer;
	}
	
	public String getChoice(){
		return choice;
	}
}
