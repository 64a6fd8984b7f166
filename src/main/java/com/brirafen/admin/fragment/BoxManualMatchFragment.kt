/*
 * Lets an operator assign a lock address to each box of one sub-cabinet by hand, then submit the
 * whole set at once. onCreate reads the desk number from the arguments, and initView builds a
 * popup keyboard and an adapter over boxVoList. initView then observes the ViewModel's box list
 * and button-state LiveData. initData loads the desk, checks for duplicate addresses before
 * confirming, and wires previous/next navigation. The adapter's edits are written back into
 * boxVoList through a listener, so the confirm handler reads whatever the operator last typed.
 */
package com.brirafen.admin.fragment

import android.os.Bundle
import android.view.View
import com.brirafen.admin.R
import com.brirafen.admin.adapter.BoxManualMatchAdapter
import com.brirafen.admin.databinding.AdminFragmentBoxManualMatchBinding
import com.brirafen.admin.viewmodel.BoxManualMatchViewModel
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.util.TipUtil
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.sqlitelib.bean.BoxVo
import androidx.core.content.ContextCompat

/**
 * 手动匹配锁
 */
class BoxManualMatchFragment:
    BaseDataBindVMFragment<BoxManualMatchViewModel, AdminFragmentBoxManualMatchBinding>(){

    /**
     * Set from the "deskNo" argument; when the double-faced check is on, a value above 100
     * switches the title to the reverse-side text.
     */
    private var choiceDeskNo = 1
    /**
     * The adapter is constructed with this list object, so the observer clears and refills it in
     * place instead of assigning a new list.
     */
    private var boxVoList: MutableList<BoxVo> = mutableListOf()
    /**
     * Scratch list rebuilt on every confirm tap, used only to detect repeated lock addresses.
     */
    private val deskAddressList: MutableList<Int> = mutableListOf()

    //模拟键盘
    private var fullKeyboardView: KeyboardView?= null
    private var editTextClickListener: EditTextOnClickListener?= null
    private var adapter: BoxManualMatchAdapter?= null

    override fun getLayoutResId(): Int {
        return R.layout.admin_fragment_box_manual_match
    }

    override fun getTitleTxt(): String = "副柜手动匹配"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The 1 fallback applies only when there are no arguments; a bundle without the key makes
        // getInt return 0.
        choiceDeskNo = arguments?.getInt("deskNo") ?: 1
        when(BaseApplication.instance.isDoubleFacedCheck && choiceDeskNo > 100){
            true->{
                setTitleText("副柜手动匹配(反面)")
            }
            else -> {}
        }
        // Later replaced by the observer with the desk number of the first loaded row.
        mViewBinding.deskNo.text = "${choiceDeskNo}副柜"
    }

    override fun initView() {

        // Types 0, 1 and 2 pick the background and tip colours; any other value keeps the layout's
        // defaults.
        when(BaseApplication.instance.mainColorType) {
            0 -> {
                mViewBinding.mainColor.setBackgroundResource(R.color.white)//背景色
                mViewBinding.tip.setTextColor(ContextCompat.getColor(mContext, R.color.red))
            }
            1 -> {
                mViewBinding.mainColor.setBackgroundResource(R.color.color_F08000)//背景色
                mViewBinding.tip.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            }
            2 -> {
                mViewBinding.mainColor.setBackgroundResource(R.color.color_FFAA33)//背景色
                mViewBinding.tip.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            }
        }

        //初始化键盘
        val keyboardView = KeyboardView(requireActivity())
        // The listener wraps the same keyboard view, and both are handed to the adapter so its
        // input fields can open this keyboard.
        editTextClickListener = EditTextOnClickListener(keyboardView)
        fullKeyboardView = keyboardView
        //设置确定按钮点击监听
        keyboardView.setOnConfirmClickListener(object: KeyboardView.OnConfirmClickListener{
            override fun onConfirmClick() {
                // Confirm only closes the popup; typed values reach boxVoList through the modify
                // listener, not here.
                fullKeyboardView?.dismissPopupWindow()
            }
        })
        adapter = BoxManualMatchAdapter(mContext, requireActivity(), boxVoList)
        adapter?.setKeyBoard(fullKeyboardView, editTextClickListener)
        adapter?.setOnModifyBoxAddressListener(object: BoxManualMatchAdapter.OnModifyBoxAddressListener{
            override fun modifyBoxAddress(position: Int, boxAddress: Int) {
                // Writes the typed address into the row at that position, which is what the
                // confirm button later validates and submits.
                boxVoList[position].deskAddressBoxNo = boxAddress
            }
        })

        mViewBinding.recyclerView.adapter = adapter

        mViewModel.currentBoxStatusList.observe(this){
            // An empty list leaves the desk label unchanged but still clears all rows below.
            if(it.isNotEmpty()) {
                mViewBinding.deskNo.text = "${it[0].deskNo}副柜"
            }

            boxVoList.clear()
            boxVoList.addAll(it)
            // The whole list is replaced, so every row is redrawn.
            adapter?.notifyDataSetChanged()
        }

        // Code 0 hides both buttons, 1 shows only next, 2 shows only previous, and any other value
        // shows both.
        mViewModel.changeBtnStatus.observe(this){
            when(it) {
                0 -> {
                    mViewBinding.btnPre.visibility = View.GONE
                    mViewBinding.btnNext.visibility = View.GONE
                }
                1 -> {
                    mViewBinding.btnPre.visibility = View.GONE
                    mViewBinding.btnNext.visibility = View.VISIBLE
                }
                2 -> {
                    mViewBinding.btnPre.visibility = View.VISIBLE
                    mViewBinding.btnNext.visibility = View.GONE
                }
                else -> {
                    mViewBinding.btnPre.visibility = View.VISIBLE
                    mViewBinding.btnNext.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.loadDeskList(choiceDeskNo)

        mViewBinding.confirmBatch.setOnClickListener {
            // Example: addresses [1, 2, 2] give a distinct size of 2 against 3, so a toast is
            // shown and nothing is submitted.
            deskAddressList.clear()
            boxVoList.forEach {
                deskAddressList.add(it.deskAddressBoxNo)
            }
            val tempList1 = deskAddressList.distinct()
            if(tempList1.size != deskAddressList.size) {
                TipUtil.toastShort("锁地址重复，请排查后修改")
                return@setOnClickListener
            }

            // Reached only when every box has a different address.
            mViewModel.confirmBoxMatch(boxVoList)
        }

        mViewBinding.btnPre.setOnClickListener {
            mViewModel.onclickGoShowPreDesk()
        }
        mViewBinding.btnNext.setOnClickListener {
            mViewModel.onclickGoShowNextDesk()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the keyboard popup so it does not stay on screen after the view is gone.
        fullKeyboardView?.dismissPopupWindow()
    }


}
