package com.zenrolia.android.worker.func.data;

/**
 * 门店（分公司）信息，来自 i_g_fengongsiliebiao 的一行
 */
public class Shops {
	private int id;
	private String shop;// 门店名称
	private String dizhi;// 地址
	private String dianhua;// 电话
	private Double weidu;// 纬度
	private Double jingdu;// 经度
	private int chengshiid;// 城市id
	private String city;// 城市
	private String shijinglianjie;// 视景链接
	private String dz;// 店长电话
	private String kfone;// 客服1电话
	private String kftwo;// 客服2电话
	private String kfthree;// 客服3电话

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getShop() {
		return shop;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

	public String getDizhi() {
		return dizhi;
	}

	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}

	public String getDianhua() {
		return dianhua;
	}

	public void setDianhua(String dianhua) {
		this.dianhua = dianhua;
	}

	public Double getWeidu() {
		return weidu;
	}

	public void setWeidu(Double weidu) {
		this.weidu = weidu;
	}

	public Double getJingdu() {
		return jingdu;
	}

	public void setJingdu(Double jingdu) {
		this.jingdu = jingdu;
	}

	public void setChengshiid(int chengshiid) {
		this.chengshiid = chengshiid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getShijinglianjie() {
		return shijinglianjie;
	}

	public void setShijinglianjie(String shijinglianjie) {
		this.shijinglianjie = shijinglianjie;
	}

	public String getDz() {
		return dz;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getKfone() {
		return kfone;
	}

	public void setKfone(String kfone) {
		this.kfone = kfone;
	}

	public String getKftwo() {
		return kftwo;
	}

	public void setKftwo(String kftwo) {
		this.kftwo = kftwo;
	}

	public String getKfthree() {
		return kfthree;
	}

	public void setKfthree(String kfthree) {
		this.kfthree = kfthree;
	}
}
