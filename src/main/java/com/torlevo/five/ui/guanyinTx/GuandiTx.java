/*
 * Holds one record of ten text fields keyed by id. It has a no-argument constructor, a constructor
 * taking all ten values in the order id, jixiong, lingqian, jies, shengyi, jieyue, shiyi, jieqian,
 * dpjie, bxzhu, and a getter and setter for each field. The draw activity fills instances from a
 * parsed XML asset and inserts them into GuandiTxDatabase, and the result screen reads one back by
 * id.
 */
package com.torlevo.five.ui.guanyinTx;

public class GuandiTx{
	public GuandiTx(){}
	public GuandiTx(String id,String jixiong,String lingqian,String jies,String shengyi,String jieyue,String shiyi,String jieqian,String dpjie,String bxzhu){
		this.id=id;
		this.jixiong=jixiong;
		this.lingqian=lingqian;
		this.jies=jies;
		this.shengyi=shengyi;
		this.jieyue=jieyue;
		this.shiyi=shiyi;
		this.jieqian=jieqian;
		this.dpjie=dpjie;
		this.bxzhu=bxzhu;
	}
	/**
	 * Every field starts as an empty string, so a getter on a no-argument instance returns empty
	 * text rather than null until a setter stores something else.
	 */
	public String id="";
	public String jixiong="";
	public String lingqian="";
	public String jies="";
	public String shengyi="";
	public String jieyue="";
	public String shiyi="";
	public String jieqian="";
	public String dpjie="";
	public String bxzhu="";
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getJixiong() {
		return jixiong;
	}
	public void setJixiong(String jixiong) {
		this.jixiong = jixiong;
	}
	public String getLingqian() {
		return lingqian;
	}
	public void setLingqian(String lingqian) {
		this.lingqian = lingqian;
	}
	public String getJies() {
		return jies;
	}
	public void setJies(String jies) {
		this.jies = jies;
	}
	public String getShengyi() {
		return shengyi;
	}
	public void setShengyi(String shengyi) {
		this.shengyi = shengyi;
	}
	public String getJieyue() {
		return jieyue;
	}
	public void setJieyue(String jieyue) {
		this.jieyue = jieyue;
	}
	public String getShiyi() {
		return shiyi;
	}
	public void setShiyi(String shiyi) {
		this.shiyi = shiyi;
	}
	public String getJieqian() {
		return jieqian;
	}
	public void setJieqian(String jieqian) {
		this.jieqian = jieqian;
	}
	public String getDpjie() {
		return dpjie;
	}
	public void setDpjie(String dpjie) {
		this.dpjie = dpjie;
	}
	public String getBxzhu() {
		return bxzhu;
	}
	public void setBxzhu(String bxzhu) {
		this.bxzhu = bxzhu;
	}
	
}
