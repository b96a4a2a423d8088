/*
 * Holds one record of ten text fields keyed by id, with public fields plus a getter and setter for
 * each. The draw activity builds instances from a parsed XML asset and copies every field through
 * its setter before inserting into GuanyinTxDatabase.
 */
package com.torlevo.five.ui.guanyinTx;

public class GuanyinTx{
	public GuanyinTx(){}
	/**
	 * Arguments run id, lingqian, jixiong, which swaps the second and third positions compared
	 * with the GuandiTx constructor, so positional calls cannot be copied between the two classes.
	 */
	public GuanyinTx(String id,String lingqian,String jixiong,String diangu,String gongwei,String shiyue,String qianyu,String jieqian,String jiazhai,String gushi){
		this.id=id;
		this.lingqian=lingqian;
		this.jixiong=jixiong;
		this.diangu=diangu;
		this.gongwei=gongwei;
		this.shiyue=shiyue;
		this.qianyu=qianyu;
		this.jieqian=jieqian;
		this.jiazhai=jiazhai;
		this.gushi=gushi;
	}
	/**
	 * Each field defaults to an empty string, so a getter returns empty text rather than null
	 * unless a setter or the constructor stored null.
	 */
	public String id="";
	public String lingqian="";
	public String jixiong="";
	public String diangu="";
	public String gongwei="";
	public String shiyue="";
	public String qianyu="";
	public String jieqian="";
	public String jiazhai="";
	public String gushi="";
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLingqian() {
		return lingqian;
	}
	public void setLingqian(String lingqian) {
		this.lingqian = lingqian;
	}
	public String getJixiong() {
		return jixiong;
	}
	public void setJixiong(String jixiong) {
		this.jixiong = jixiong;
	}
	public String getDiangu() {
		return diangu;
	}
	public void setDiangu(String diangu) {
		this.diangu = diangu;
	}
	public String getGongwei() {
		return gongwei;
	}
	public void setGongwei(String gongwei) {
		this.gongwei = gongwei;
	}
	public String getShiyue() {
		return shiyue;
	}
	public void setShiyue(String shiyue) {
		this.shiyue = shiyue;
	}
	public String getQianyu() {
		return qianyu;
	}
	public void setQianyu(String qianyu) {
		this.qianyu = qianyu;
	}
	public String getJieqian() {
		return jieqian;
	}
	public void setJieqian(String jieqian) {
		this.jieqian = jieqian;
	}
	public String getJiazhai() {
		return jiazhai;
	}
	public void setJiazhai(String jiazhai) {
		this.jiazhai = jiazhai;
	}
	public String getGushi() {
		return gushi;
	}
	public void setGushi(String gushi) {
		this.gushi = gushi;
	}
	
}
