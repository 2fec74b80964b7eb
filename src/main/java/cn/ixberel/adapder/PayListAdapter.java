/*
 * Turns a list of payment records into rows for a list view, one row per element in the order of
 * the list. getView reuses recycled rows: a ViewHolder stored as the row's tag keeps the eight
 * text views, so findViewById runs only when a row is first inflated. Each call then fills those
 * views from the record at that position.
 */
package cn.ixberel.adapder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixberel.R;
import cn.ixberel.eneity.PayList;
import cn.ixberel.util.CommUtil;

import java.util.List;

public class PayListAdapter extends BaseAdapter{
	// 填充数据的list   
	private List<PayList> list;   
	// 用来导入布局   
	private Context context;
	   
	public PayListAdapter(Context context,List<PayList> list){
	    this.context=context;   
	    this.list=list; 
	}
	
	 /**  
     * 重写getCount()，返回要显示的项目数  
     */  
	public int getCount() {   
	   return list.size();   
	}  
	
	/**  
     * 重写getItem(int)，返回指定position项  
     */   
	public Object getItem(int position) {   
	   return list.get(position);   
	}  
	
	/**  
     * 重写getItemId(int position)，返回指定项的ID  
     */   
	public long getItemId(int position) {   
	   // The id is just the position, so an id changes when items are inserted or removed before
	   // it.
	   return position;   
	}  
	
	/**  
     * 重写getView（int，view,viewgroup），返回指定position项的View对象（重要方法）  
     */   
     @SuppressLint({ "ViewHolder", "InflateParams" })
     public View getView(int position, View convertView, ViewGroup parent) {  
    	 ViewHolder holder;
    	 // A null convertView means the list has no recycled row to offer, so a new row is
    	 // inflated and its views are looked up once.
    	 if (convertView == null) {
    		 holder = new ViewHolder();
             convertView = LayoutInflater.from(context).inflate(R.layout.list_trading_record, null);
             holder.tv_transSeqId = (TextView)convertView.findViewById(R.id.tv_transSeqId);
             holder.tv_acctName_cardId = (TextView)convertView.findViewById(R.id.tv_acctName_cardId);
             holder.tv_transaction = (TextView)convertView.findViewById(R.id.tv_transaction);
             holder.tv_sxf = (TextView)convertView.findViewById(R.id.tv_sxf);
             holder.tv_arrivemoney = (TextView)convertView.findViewById(R.id.tv_arrivemoney);
             holder.tv_dealtime = (TextView)convertView.findViewById(R.id.tv_dealtime);
             holder.tv_liqType = (TextView)convertView.findViewById(R.id.tv_liqType);
             holder.tv_transStat = (TextView)convertView.findViewById(R.id.tv_transStat);
             
             convertView.setTag(holder);
         } else {
             // A recycled row always carries the holder set when it was first built, so this cast
             // matches the views of list_trading_record.
             holder = (ViewHolder) convertView.getTag();
         }
    	 
    	 PayList pl = list.get(position);
    	 
    	 holder.tv_transSeqId.setText(pl.getTransSeqId());
    	 holder.tv_acctName_cardId.setText(pl.getAcctName());
    	 
    	 // The amount is shown as received text with a "+" in front, and the fee below it with a
    	 // "-" in front.
    	 holder.tv_transaction.setText("+"+pl.getTransAmt());
    	 
    	 holder.tv_sxf.setText("-" + pl.getTransFee());
    	 // The net amount is computed by parsing both strings as floats, for example "100" minus
    	 // "0.6" gives 99.4, shown as "99.4"; a null or non-numeric amount or fee makes
    	 // Float.valueOf throw while the row is drawn.
    	 float sxjzh = Float.valueOf(pl.getTransAmt()) - Float.valueOf(pl.getTransFee());
		 holder.tv_arrivemoney.setText(String.valueOf(sxjzh));
		 
    	 // The date and time strings go through CommUtil helpers and are joined with a single
    	 // space.
    	 holder.tv_dealtime.setText(CommUtil.addBarToDateString(pl.getCreateDate())+" "+CommUtil.addColonToTimeString(pl.getCreateTime()));
    	 
    	 holder.tv_liqType.setText(pl.getGateName()+"."+pl.getLiqType());
    	 holder.tv_transStat.setText(pl.getTransStat());
    	 
    	 return convertView;
     }
     
     /**
      * One holder is created per inflated row and travels with it through setTag and getTag.
      */
     class ViewHolder{
    	 TextView tv_transSeqId;
    	 TextView tv_acctName_cardId;
    	 TextView tv_transaction;
    	 TextView tv_sxf;
    	 TextView tv_arrivemoney;
    	 TextView tv_dealtime;
    	 TextView tv_liqType;
    	 TextView tv_transStat;
     }

}
