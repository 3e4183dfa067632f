/*
 * Holds three result groups: teams, supplier products and suppliers. Each group is a nested holder
 * that pairs a count with a list of item entities, and every field sits behind plain getters and
 * setters. No setter copies or validates its argument, and each getter returns the same object it
 * was given, so changes made through a returned list show up here. A group that was never set
 * reads as null. Nothing ties a group's count to its list size: the sample above has
 * supplier_product count 9 with an empty sp_arr.
 */
package com.cyneren.wfx.bean.dynamic;

import com.cyneren.wfx.bean.supplier.AuthInfo;

import java.util.List;

public class GlobalSearch {

	/**
	 * team : {"count":0,"team_arr":[]}
	 * supplier_product : {"count":9,"sp_arr":[]}
	 * supplier : {"count":4,"su_arr":[]}
	 */

	private TeamEntity team;
	/**
	 * Use count for totals and the list only for the entries actually present, because the two can
	 * differ, as in the 9-versus-empty sample.
	 */
	private SupplierProductEntity supplier_product;
	private SupplierEntity supplier;

	/**
	 * All setters in this file store the reference as given, including null; a later set replaces
	 * the earlier value outright.
	 */
	public void setTeam(TeamEntity team) {
		this.team = team;
	}

	public void setSupplier_product(SupplierProductEntity supplier_product) {
		this.supplier_product = supplier_product;
	}

	public void setSupplier(SupplierEntity supplier) {
		this.supplier = supplier;
	}

	/**
	 * All getters return the stored field as is, so a group that was never set returns null, and
	 * callers must check for it before reading count.
	 */
	public TeamEntity getTeam() {
		return team;
	}

	public SupplierProductEntity getSupplier_product() {
		return supplier_product;
	}

	public SupplierEntity getSupplier() {
		return supplier;
	}

	/**
	 * Team group: count and team_arr are stored separately and never checked against each other,
	 * and the sample shows count 0 with an empty list.
	 */
	public static class TeamEntity {
		/**
		 * count : 0
		 * team_arr : []
		 */

		private int count;
		private List<TeamArrEntity> team_arr;

		public void setCount(int count) {
			this.count = count;
		}

		public void setTeam_arr(List<TeamArrEntity> team_arr) {
			this.team_arr = team_arr;
		}

		public int getCount() {
			return count;
		}

		public List<TeamArrEntity> getTeam_arr() {
			return team_arr;
		}


		/**
		 * One team entry. Its created_at and updated_at are int here, while SpArrEntity keeps
		 * times as String and SuArrEntity mixes both, so code that reads times must handle each
		 * type.
		 */
		public static class TeamArrEntity {
			private String team_avatar;
			private String supplier_id;
			private int updated_at;
			private String team_name;
			private int created_at;
			private String team_background;
			private String team_id;
			private String team_description;

			public void setTeam_avatar(String team_avatar) {
				this.team_avatar = team_avatar;
			}

			public void setSupplier_id(String supplier_id) {
				this.supplier_id = supplier_id;
			}

			public void setUpdated_at(int updated_at) {
				this.updated_at = updated_at;
			}

			public void setTeam_name(String team_name) {
				this.team_name = team_name;
			}

			public void setCreated_at(int created_at) {
				this.created_at = created_at;
			}

			public void setTeam_background(String team_background) {
				this.team_background = team_background;
			}

			public void setTeam_id(String team_id) {
				this.team_id = team_id;
			}

			public void setTeam_description(String team_description) {
				this.team_description = team_description;
			}

			public String getTeam_avatar() {
				return team_avatar;
			}

			public String getSupplier_id() {
				return supplier_id;
			}

			public int getUpdated_at() {
				return updated_at;
			}

			public String getTeam_name() {
				return team_name;
			}

			public int getCreated_at() {
				return created_at;
			}

			public String getTeam_background() {
				return team_background;
			}

			public String getTeam_id() {
				return team_id;
			}

			public String getTeam_description() {
				return team_description;
			}
		}
	}

	/**
	 * Supplier-product group, with the same count and list pairing and the same lack of any check
	 * between the two.
	 */
	public static class SupplierProductEntity {
		/**
		 * count : 9
		 * sp_arr : []
		 */

		private int count;
		private List<SpArrEntity> sp_arr;

		public void setCount(int count) {
			this.count = count;
		}

		public void setSp_arr(List<SpArrEntity> sp_arr) {
			this.sp_arr = sp_arr;
		}

		public int getCount() {
			return count;
		}

		public List<SpArrEntity> getSp_arr() {
			return sp_arr;
		}

		/**
		 * One product entry. Every field, prices included, is a String, so comparing prices means
		 * parsing them first: compared as text, "10.00" sorts before "9.00".
		 */
		public static class SpArrEntity {
			private String max_retail_price;
			private String supplier_id;
			private String supplier_title;
			private String product_id;
			private String min_retail_price;
			private String retail_price;
			private String vip_price;
			private String img;
			private String title;
			private String updated_at;
			private String created_at;

			public void setMax_retail_price(String max_retail_price) {
				this.max_retail_price = max_retail_price;
			}

			public void setSupplier_id(String supplier_id) {
				this.supplier_id = supplier_id;
			}

			public void setSupplier_title(String supplier_title) {
				this.supplier_title = supplier_title;
			}

			public void setProduct_id(String product_id) {
				this.product_id = product_id;
			}

			public void setMin_retail_price(String min_retail_price) {
				this.min_retail_price = min_retail_price;
			}

			public void setRetail_price(String retail_price) {
				this.retail_price = retail_price;
			}

			public void setVip_price(String vip_price) {
				this.vip_price = vip_price;
			}

			public void setImg(String img) {
				this.img = img;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setUpdated_at(String updated_at) {
				this.updated_at = updated_at;
			}

			public void setCreated_at(String created_at) {
				this.created_at = created_at;
			}

			public String getMax_retail_price() {
				return max_retail_price;
			}

			public String getSupplier_id() {
				return supplier_id;
			}

			public String getSupplier_title() {
				return supplier_title;
			}

			public String getProduct_id() {
				return product_id;
			}

			public String getMin_retail_price() {
				return min_retail_price;
			}

			public String getRetail_price() {
				return retail_price;
			}

			public String getVip_price() {
				return vip_price;
			}

			public String getImg() {
				return img;
			}

			public String getTitle() {
				return title;
			}

			public String getUpdated_at() {
				return updated_at;
			}

			public String getCreated_at() {
				return created_at;
			}
		}
	}

	/**
	 * Supplier group, again a count kept apart from its su_arr list.
	 */
	public static class SupplierEntity {
		/**
		 * count : 4
		 * su_arr : []
		 */

		private int count;
		private List<SuArrEntity> su_arr;

		public void setCount(int count) {
			this.count = count;
		}

		public void setSu_arr(List<SuArrEntity> su_arr) {
			this.su_arr = su_arr;
		}

		public int getCount() {
			return count;
		}

		public List<SuArrEntity> getSu_arr() {
			return su_arr;
		}

		/**
		 * One supplier entry. Its updated_at is int but its created_at is String, so the two times
		 * need different handling.
		 */
		public static class SuArrEntity {
			private String auth_type;
			private String supplier_id;
			/**
			 * verified, authenticated and credit_level are plain ints with no meaning fixed in
			 * this class, and each reads 0 when unset.
			 */
			private int verified;
			private int updated_at;
			private int authenticated;
			private int credit_level;
			private String supplier_title;
			private String created_at;
			private String team_id;
			private String supplier_banner;
			private String pic_path;
			/**
			 * Unlike every other field in these entities, this one is public and has no getter or
			 * setter, so callers read and assign it directly.
			 */
			public AuthInfo auth_info;


			public void setAuth_type(String auth_type) {
				this.auth_type = auth_type;
			}

			public void setSupplier_id(String supplier_id) {
				this.supplier_id = supplier_id;
			}

			public void setVerified(int verified) {
				this.verified = verified;
			}

			public void setUpdated_at(int updated_at) {
				this.updated_at = updated_at;
			}

			public void setAuthenticated(int authenticated) {
				this.authenticated = authenticated;
			}

			public void setCredit_level(int credit_level) {
				this.credit_level = credit_level;
			}

			public void setSupplier_title(String supplier_title) {
				this.supplier_title = supplier_title;
			}

			public void setCreated_at(String created_at) {
				this.created_at = created_at;
			}

			public void setTeam_id(String team_id) {
				this.team_id = team_id;
			}

			public void setSupplier_banner(String supplier_banner) {
				this.supplier_banner = supplier_banner;
			}

			public void setPic_path(String pic_path) {
				this.pic_path = pic_path;
			}

			public String getAuth_type() {
				return auth_type;
			}

			public String getSupplier_id() {
				return supplier_id;
			}

			public int getVerified() {
				return verified;
			}

			public int getUpdated_at() {
				return updated_at;
			}

			public int getAuthenticated() {
				return authenticated;
			}

			public int getCredit_level() {
				return credit_level;
			}

			public String getSupplier_title() {
				return supplier_title;
			}

			public String getCreated_at() {
				return created_at;
			}

			public String getTeam_id() {
				return team_id;
			}

			public String getSupplier_banner() {
				return supplier_banner;
			}

			public String getPic_path() {
				return pic_path;
			}
		}
	}
}
