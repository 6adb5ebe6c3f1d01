/*
 * Binds each menu label to a list_item_menu row with a start-side icon taken from listIcon at the
 * same index. Rows are reused through a holder kept in the view's tag.
 */
package com.norlevik.ixrerel.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.norlevik.ixrerel.R

import java.util.ArrayList

class MenuAppAdapter(
    var listMenu: Array<String>,
    var listIcon: ArrayList<Int>,
    context: Context
) :
    ArrayAdapter<String>(context, 0, listMenu) {

    /**
     * Reuses convertView when given and takes its cached holder from the tag; otherwise it looks
     * up txtItemMenu once and stores it. listIcon needs at least as many entries as listMenu, or
     * listIcon[position] fails; the zeros leave the other sides without a drawable.
     */
    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var holder: MenuAppViewHolder? = null

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_menu, parent, false)
        }
        if (convertView?.tag is MenuAppViewHolder) {
            holder = convertView.tag as MenuAppViewHolder
        }
        if (holder == null) {
            val tempHolder = MenuAppViewHolder()
            tempHolder.menuItem = convertView?.findViewById<View>(R.id.txtItemMenu) as TextView

            convertView?.tag = tempHolder
            holder = tempHolder

        }

        val menuItem = getItem(position)
        holder.menuItem?.text = menuItem
        holder.menuItem?.setCompoundDrawablesRelativeWithIntrinsicBounds(listIcon[position], 0, 0, 0)


        return convertView!!
    }

    /**
     * The row count is always the size of listMenu.
     */
    override fun getCount(): Int {
        return listMenu.size
    }

    class MenuAppViewHolder {
        var menuItem: TextView? = null
    }

}
