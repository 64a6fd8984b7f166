/*
 * Routes each board command declared by IDyBoard to one of many vendor control boards, chosen by
 * the integer sdkType passed to the constructor. Every method is a single when on sdkType. Types 1
 * to 17 use the mBoard of a vendor SdkCenter singleton, while any other value goes to the
 * DyControlCenter board, and so does type 8 for most calls. The only state kept here is sdkType.
 * Boards are looked up through getInstance() on every call, so a board created later is used
 * without rebuilding this object. A null mBoard yields -3 or "-3", and commands a vendor lacks
 * return 0, "0", an empty list, or do nothing.
 */
package com.brirafen.commonsdk.board

import com.brirafen.commonsdk.api.IDyBoard
import com.brirafen.commonsdk.bada.BaDaSdkCenter
import com.brirafen.commonsdk.bada.api.IBaDaBoard
import com.brirafen.commonsdk.baiwei.BaiWeiSdkCenter
import com.brirafen.commonsdk.baiwei.api.IBaiWeiBoard
import com.brirafen.commonsdk.bean.BoxVo
import com.brirafen.commonsdk.bean.DeskVo
import com.brirafen.commonsdk.beichao.BeiChaoSdkCenter
import com.brirafen.commonsdk.beichao.api.IBeiChaoBoard
import com.brirafen.commonsdk.dewo.DeWoSdkCenter
import com.brirafen.commonsdk.dewo.api.IDeWoBoard
import com.brirafen.commonsdk.ems.EMSSdkCenter
import com.brirafen.commonsdk.ems.api.IEMSBoard
import com.brirafen.commonsdk.furen.FrSdkCenter
import com.brirafen.commonsdk.furen.api.IFrBoard
import com.brirafen.commonsdk.gege.GeGeSdkCenter
import com.brirafen.commonsdk.gege.api.IGeGeBoard
import com.brirafen.commonsdk.haixin.HxSdkCenter
import com.brirafen.commonsdk.haixin.api.IHxBoard
import com.brirafen.commonsdk.jinlinbao.JinLinBaoSdkCenter
import com.brirafen.commonsdk.jinlinbao.api.IJinLinBaoBoard
import com.brirafen.commonsdk.jinshanxingxing.JSXXSdkCenter
import com.brirafen.commonsdk.jinshanxingxing.api.IJSXXBoard
import com.brirafen.commonsdk.lvcheng.LvChengSdkCenter
import com.brirafen.commonsdk.lvcheng.api.ILvChengBoard
import com.brirafen.commonsdk.newpoint.NewPointSdkCenter
import com.brirafen.commonsdk.newpoint.api.INewPointBoard
import com.brirafen.commonsdk.quanshi.QsSdkCenter
import com.brirafen.commonsdk.quanshi.api.IQsBoard
import com.brirafen.commonsdk.tengyunbao.TYBSdkCenter
import com.brirafen.commonsdk.tengyunbao.api.ITYBBoard
import com.brirafen.commonsdk.xintian.XinTianSdkCenter
import com.brirafen.commonsdk.xintian.api.IXinTianBoard
import com.brirafen.devlib.api.IBoard
import com.brirafen.devlib.entrance.DyControlCenter

/**
 * sdkType picks the target for every call. 1 HxSdkCenter, 2 FrSdkCenter, 3 NewPointSdkCenter, 4
 * and 5 QsSdkCenter (5 uses the Other variants), 6 JinLinBaoSdkCenter, 7 DeWoSdkCenter, 8
 * DyControlCenter (with its diBao methods where they exist), 9 BaDaSdkCenter, 10 XinTianSdkCenter,
 * 11 BeiChaoSdkCenter, 12 LvChengSdkCenter, 13 EMSSdkCenter, 14 JSXXSdkCenter, 15 BaiWeiSdkCenter,
 * 16 TYBSdkCenter and 17 GeGeSdkCenter. A value such as 0 or 18 falls to the else branch.
 */
class DyBoard(private var sdkType: Int) : IDyBoard {

    /**
     * Only type 7 and the else branch act on the flag. There is no branch for 8, so sdkType 8
     * reaches the else and calls DyControlCenter. Types 1 to 6 and 9 to 17 drop the flag without
     * any signal to the caller.
     */
    override fun lockOppositeStatus(lockOppositeStatus: Boolean) {
        when (sdkType) {
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> {}
            7 -> {
                // If the DeWo board is null, the ?. skips the call. This method returns Unit, so
                // the caller cannot tell that the flag was not applied.
                DeWoSdkCenter.getInstance().mBoard?.lockOppositeStatus(lockOppositeStatus)
            }
            9 -> {}
            10 -> {}
            11 -> {}
            12 -> {}
            13 -> {}
            14 -> {}
            15 -> {}
            16 -> {}
            17 -> {}

            else -> {
                DyControlCenter.getInstance().mBoard?.lockOppositeStatus(lockOppositeStatus)
            }
        }
    }
    /**
     * Type 8 and every value outside 1 to 17 make the same DyControlCenter call. Changing one of
     * those two branches without the other would split their behaviour.
     */
    override fun doubleFaceEnable(doubleFaceEnable: Boolean) {
        when (sdkType) {
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> {}
            7 -> {}
            8 -> {
                DyControlCenter.getInstance().mBoard?.doubleFaceEnable(doubleFaceEnable)
            }
            9 -> {}
            10 -> {}
            11 -> {}
            12 -> {}
            13 -> {}
            14 -> {}
            15 -> {}
            16 -> {}
            17 -> {}
            else -> {
                DyControlCenter.getInstance().mBoard?.doubleFaceEnable(doubleFaceEnable)
            }
        }
    }

    /**
     * 打开串口
     */
    override fun openBoardDevice(comPath: String): Int {
        // Every type forwards comPath to its own vendor board, and returns -3 when that vendor's
        // mBoard is null. Example: sdkType 4 and sdkType 5 both open through QsSdkCenter. sdkType
        // 20 opens through DyControlCenter exactly like 8.
        return when (sdkType) {
            1 -> {
                HxSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
            2 -> {
                FrSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
            3 -> {
                NewPointSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
            4 -> {
                QsSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
            5 -> {
                // Type 5 opens the same QsSdkCenter board as type 4. Its difference shows only in
                // the Other methods chosen per command in openBox, checkBoxStatus and
                // checkDeskAllBoxStatus.
                QsSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
            6 -> {
                JinLinBaoSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
            7 -> {
                DeWoSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
            8 -> {
                DyControlCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
            9 -> {
                BaDaSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
            10 -> {
                XinTianSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
            11 -> {
                BeiChaoSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }

            12 -> {
                LvChengSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
            13 -> {
                EMSSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
            14 -> {
                JSXXSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }

            15 -> {
                BaiWeiSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }

            16 -> {
                TYBSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }

            17 -> {
                GeGeSdkCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }

            else -> {
                DyControlCenter.getInstance().mBoard?.openBoardDevice(comPath) ?: -3
            }
        }
    }

    /***
     * 仅DY底包支持
     */
    override fun openBoardDevice2(comPath: String): Int {
        // Only the DyControlCenter board gets this second open call. All types from 1 to 17 except
        // 8 return -3 immediately. That is the same value a null board produces, so a caller
        // cannot tell "unsupported" from "board unavailable".
        return when (sdkType) {
            1 -> {
                -3
            }
            2 -> {
                -3
            }
            3 -> {
                -3
            }
            4 -> {
                -3
            }
            5 -> {
                -3
            }
            6 -> {
                -3
            }
            7 -> {
                -3
            }
            8 -> {
                DyControlCenter.getInstance().mBoard?.openBoardDevice2(comPath) ?: -3
            }
            9 -> {
                -3
            }
            10 -> {
                -3
            }
            11 -> {
                -3
            }
            12 -> {
                -3
            }
            13 -> {
                -3
            }
            14 -> {
                -3
            }
            15 -> {
                -3
            }
            16 -> {
                -3
            }
            17 -> {
                -3
            }
            else -> {
                DyControlCenter.getInstance().mBoard?.openBoardDevice2(comPath) ?: -3
            }
        }
    }

    /***
     * 设置底板桌板限制数量
     */
    override fun setBoardDeskNumLimit(deskNum: Int) {
        // Type 8 has no branch here, so it and every out-of-range type reach setLimitNum. deskNum
        // is passed unchanged and the second argument is fixed at 1000. Example: deskNum 6 becomes
        // setLimitNum(6, 1000).
        when (sdkType) {
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> {}
            7 -> {}
            9 -> {}
            10 -> {}
            11 -> {}
            12 -> {}
            13 -> {}
            14 -> {}
            15 -> {}
            16 -> {}
            17 -> {}

            else -> {
                DyControlCenter.getInstance().mBoard?.setLimitNum(deskNum, 1000)
            }
        }
    }

    /**
     * 关闭串口
     */
    override fun closeAndReleaseBoard() {
        // Each type releases the same vendor board that openBoardDevice opened for it. Type 8 has
        // no branch here and is released through the else branch on DyControlCenter, which is the
        // board it was opened on. Keep both mappings in step, or a type could be opened on one
        // board and released on another.
        when (sdkType) {
            1 -> {
                HxSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            2 -> {
                FrSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            3 -> {
                NewPointSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            4 -> {
                QsSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            5 -> {
                QsSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            6 -> {
                JinLinBaoSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            7 -> {
                DeWoSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            9 -> {
                BaDaSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            10 -> {
                XinTianSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            11 -> {
                BeiChaoSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            12 -> {
                LvChengSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            13 -> {
                EMSSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            14 -> {
                JSXXSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            15 -> {
                BaiWeiSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            16 -> {
                TYBSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
            17 -> {
                GeGeSdkCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }

            else -> {
                DyControlCenter.getInstance().mBoard?.closeAndReleaseBoard()
            }
        }
    }

    /**
     * 初始化桌板电机绑定指令
     */
    override fun initDeskCompile() {
        // Desk motor binding is sent only for sdkType outside 1 to 17. Type 8 is an explicit no-op
        // here, although openBoardDevice sends it to DyControlCenter.
        when (sdkType) {
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> {}
            7 -> {}
            8 -> {}
            9 -> {}
            10 -> {}
            11 -> {}
            12 -> {}
            13 -> {}
            14 -> {}
            15 -> {}
            16 -> {}
            17 -> {}
            else -> {
                DyControlCenter.getInstance().mBoard?.initDeskCompile()
            }
        }
    }

    /**
     * 桌板电机自动绑定
     */
    override fun deskCompile(deskNo: Int): Int {
        // Types 1 to 17 return 0 without touching hardware. Only the else branch can report -3,
        // which it does when the DyControlCenter board is null.
        return when (sdkType) {
            1 -> 0
            2 -> 0
            3 -> 0
            4 -> 0
            5 -> 0
            6 -> 0
            7 -> 0
            8 -> 0
            9 -> 0
            10 -> 0
            11 -> 0
            12 -> 0
            13 -> 0
            14 -> 0
            15 -> 0
            16 -> 0
            17 -> 0
            else -> {
                DyControlCenter.getInstance().mBoard?.deskCompile(deskNo) ?: -3
            }
        }
    }

    /**
     * Follows the same split as deskCompile, with string results. Types 1 to 17 get "0", other
     * types get the board's string, and a null board gives "-3".
     */
    override fun deskBoxMatch(deskNo: Int): String {
        return when (sdkType) {
            1 -> "0"
            2 -> "0"
            3 -> "0"
            4 -> "0"
            5 -> "0"
            6 -> "0"
            7 -> "0"
            8 -> "0"
            9 -> "0"
            10 -> "0"
            11 -> "0"
            12 -> "0"
            13 -> "0"
            14 -> "0"
            15 -> "0"
            16 -> "0"
            17 -> "0"
            else -> {
                DyControlCenter.getInstance().mBoard?.deskBoxMatch(deskNo) ?: "-3"
            }
        }
    }

    /**
     * For types outside 1 to 17 this forwards to the board method deskCompileAndMatchWithMonitor,
     * not to one called deskCompileAndMatch.
     */
    override fun deskCompileAndMatch(deskNo: Int): String {
        return when (sdkType) {
            1 -> "0"
            2 -> "0"
            3 -> "0"
            4 -> "0"
            5 -> "0"
            6 -> "0"
            7 -> "0"
            8 -> "0"
            9 -> "0"
            10 -> "0"
            11 -> "0"
            12 -> "0"
            13 -> "0"
            14 -> "0"
            15 -> "0"
            16 -> "0"
            17 -> "0"

            else -> DyControlCenter.getInstance().mBoard?.deskCompileAndMatchWithMonitor(deskNo)
                ?: "-3"
        }
    }

    /**
     * Unlike deskCompileAndMatch, this forwards to the board method of the same name. Types 1 to
     * 17, including 8, get "0" without a call.
     */
    override fun deskCompileWithMatch(deskNo: Int): String {
        return when (sdkType) {
            1 -> "0"
            2 -> "0"
            3 -> "0"
            4 -> "0"
            5 -> "0"
            6 -> "0"
            7 -> "0"
            8 -> "0"
            9 -> "0"
            10 -> "0"
            11 -> "0"
            12 -> "0"
            13 -> "0"
            14 -> "0"
            15 -> "0"
            16 -> "0"
            17 -> "0"
            else -> {
                DyControlCenter.getInstance().mBoard?.deskCompileWithMatch(deskNo) ?: "-3"
            }
        }
    }

    /**
     * 开启所有格口料门电机绑定模式
     */
    override fun initBoxCompile() {
        // Compartment door binding mode is started only for types outside 1 to 17. For each listed
        // type, including 8, the call does nothing and reports nothing.
        when (sdkType) {
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> {}
            7 -> {}
            8 -> {}
            9 -> {}
            10 -> {}
            11 -> {}
            12 -> {}
            13 -> {}
            14 -> {}
            15 -> {}
            16 -> {}
            17 -> {}

            else -> DyControlCenter.getInstance().mBoard?.initBoxCompile()
        }
    }

    /**
     * 格口自动绑定
     * @param deskBoxNo 桌板格口序号
     * @return status 状态值
     */
    override fun boxCompile(deskBoxNo: Int): Int {
        // deskBoxNo reaches the board unchanged. Types 1 to 17 return 0 without a board call.
        // Other types return the board's status, or -3 when the board is null.
        return when (sdkType) {
            1 -> 0
            2 -> 0
            3 -> 0
            4 -> 0
            5 -> 0
            6 -> 0
            7 -> 0
            8 -> 0
            9 -> 0
            10 -> 0
            11 -> 0
            12 -> 0
            13 -> 0
            14 -> 0
            15 -> 0
            16 -> 0
            17 -> 0

            else -> DyControlCenter.getInstance().mBoard?.boxCompile(deskBoxNo) ?: -3
        }
    }

    /**
     * 获取某个桌子的绑定号
     * @param deskNo 桌板序号
     */
    override fun getBoardUid(deskNo: Int): String {
        // Type 8 and the else branch both use DyControlCenter but call different methods. With
        // deskNo 2, sdkType 8 returns diBaoGetUid(2), sdkType 0 returns getBoardUid(2), and
        // sdkType 3 returns "0" with no call.
        return when (sdkType) {
            1 -> "0"
            2 -> "0"
            3 -> "0"
            4 -> "0"
            5 -> "0"
            6 -> "0"
            7 -> "0"
            8 -> DyControlCenter.getInstance().mBoard?.diBaoGetUid(deskNo) ?: "-3"
            9 -> "0"
            10 -> "0"
            11 -> "0"
            12 -> "0"
            13 -> "0"
            14 -> "0"
            15 -> "0"
            16 -> "0"
            17 -> "0"

            else -> DyControlCenter.getInstance().mBoard?.getBoardUid(deskNo) ?: "-3"
        }
    }

    /**
     * 开门指令
     * @param deskNo 桌板序号
     * @param deskBoxNo 格口序号
     * @return status 状态值
     */
    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        // Type 5 shares QsSdkCenter with type 4 but calls openBoxOther. Type 8 calls diBaoOpenBox
        // and converts the result with toInt. The ?. chain gives -3 when the board, or the value
        // it returns, is null.
        return when (sdkType) {
            1 -> HxSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            2 -> FrSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            3 -> NewPointSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            4 -> QsSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            5 -> QsSdkCenter.getInstance().mBoard?.openBoxOther(deskNo, deskBoxNo) ?: -3
            6 -> JinLinBaoSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            7 -> DeWoSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            8 -> DyControlCenter.getInstance().mBoard?.diBaoOpenBox(deskNo, deskBoxNo)?.toInt()
                ?: -3
            9 -> BaDaSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            10 -> XinTianSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            11 -> BeiChaoSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            12 -> LvChengSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            13 -> EMSSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            14 -> JSXXSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            15 -> BaiWeiSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            16 -> TYBSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            17 -> GeGeSdkCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
            else -> DyControlCenter.getInstance().mBoard?.openBox(deskNo, deskBoxNo) ?: -3
        }
    }


    /**
     * 查询格口状态
     * @param deskNo 桌板序号
     * @param deskBoxNo 格口序号
     * @return 状态值
     */
    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        // Types 7, 9 and 12 return 0 without asking their board, even though openBox drives those
        // boards, so their status reads never change. Type 5 uses checkBoxOther. Type 8 uses
        // diBaoCheckBoxStatus, converted with toInt like in openBox.
        return when (sdkType) {
            1 -> HxSdkCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
            2 -> FrSdkCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
            3 -> NewPointSdkCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
            4 -> QsSdkCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
            5 -> QsSdkCenter.getInstance().mBoard?.checkBoxOther(deskNo, deskBoxNo) ?: -3
            6 -> JinLinBaoSdkCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
            7 -> 0
            8 -> DyControlCenter.getInstance().mBoard?.diBaoCheckBoxStatus(deskNo, deskBoxNo)?.toInt()
                ?: -3
            9 -> 0
            10 -> XinTianSdkCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
            11 -> BeiChaoSdkCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
            12 -> 0
            13 -> EMSSdkCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
            14 -> JSXXSdkCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
            15 -> BaiWeiSdkCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
            16 -> TYBSdkCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
            17 -> GeGeSdkCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
            else -> DyControlCenter.getInstance().mBoard?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
        }
    }


    /**
     * 查询某个桌的所有门的状态
     * @param deskNo 桌板序号
     * @return String ，状态，每个字符代表一个格口，底板不可用时为 `-3`
     */
    override fun checkDeskAllBoxStatus(deskNo: Int): String {
        // Types 9, 10, 11, 12, 14, 15 and 16 return "0" without a board call. The other types
        // return the board's per-compartment string, or "-3" for a null board. A caller reading
        // one character per compartment gets the single character "0" or the two characters "-3"
        // in those cases, so string length alone does not give the compartment count.
        return when (sdkType) {
            1 -> HxSdkCenter.getInstance().mBoard?.checkDeskAllBoxStatus(deskNo) ?: "-3"
            2 -> FrSdkCenter.getInstance().mBoard?.checkDeskAllBoxStatus(deskNo) ?: "-3"
            3 -> NewPointSdkCenter.getInstance().mBoard?.checkDeskAllBoxStatus(deskNo) ?: "-3"
            4 -> QsSdkCenter.getInstance().mBoard?.checkDeskAllBoxStatus(deskNo) ?: "-3"
            5 -> QsSdkCenter.getInstance().mBoard?.checkDeskAllBoxStatusOther(deskNo) ?: "-3"
            6 -> JinLinBaoSdkCenter.getInstance().mBoard?.checkDeskAllBoxStatus(deskNo) ?: "-3"
            7 -> DeWoSdkCenter.getInstance().mBoard?.checkDeskAllBoxStatus(deskNo) ?: "-3"
            8 -> DyControlCenter.getInstance().mBoard?.diBaoCheckDeskAllBoxStatus(deskNo) ?: "-3"
            9 -> "0"
            10 -> "0"
            11 -> "0"
            12 -> "0"
            13 -> EMSSdkCenter.getInstance().mBoard?.checkDeskAllBoxStatus(deskNo) ?: "-3"
            14 -> "0"
            15 -> "0"
            16 -> "0"
            17 -> GeGeSdkCenter.getInstance().mBoard?.checkDeskAllBoxStatus(deskNo) ?: "-3"
            else -> DyControlCenter.getInstance().mBoard?.checkDeskAllBoxStatus(deskNo) ?: "-3"
        }
    }

    /**
     * Types 1 to 3 call a vendor method that takes the on/off flag first, here true. Type 8 sends
     * diBaoBoardJoinCmd with the desk number, 0xFF and 0x0. The else branch calls openDeskLight
     * directly. Type 7 returns 0 here, although closeDeskLight forwards type 7 to DeWo.
     */
    override fun openDeskLight(deskNo: Int): Int {
        return when (sdkType) {
            1 -> HxSdkCenter.getInstance().mBoard?.openOcCloseDeskLight(true, deskNo) ?: -3
            2 -> FrSdkCenter.getInstance().mBoard?.openOcCloseDeskLight(true, deskNo) ?: -3
            3 -> NewPointSdkCenter.getInstance().mBoard?.openOcCloseDeskLight(true, deskNo) ?: -3
            4 -> 0
            5 -> 0
            6 -> 0
            7 -> 0
            8 -> DyControlCenter.getInstance().mBoard?.diBaoBoardJoinCmd(deskNo, 0xFF, 0x0)
                ?: -3
            9 -> 0
            10 -> 0
            11 -> 0
            12 -> 0
            13 -> 0
            14 -> 0
            15 -> 0
            16 -> 0
            17 -> 0
            else -> DyControlCenter.getInstance().mBoard?.openDeskLight(deskNo) ?: -3
        }
    }

    /**
     * Types 1 to 3 use the same vendor calls as openDeskLight, with false. Type 7 has an extra
     * DeWo branch calling openOrCloseDeskLight(false, deskNo).
     */
    override fun closeDeskLight(deskNo: Int): Int {
        return when (sdkType) {
            1 -> HxSdkCenter.getInstance().mBoard?.openOcCloseDeskLight(false, deskNo) ?: -3
            2 -> FrSdkCenter.getInstance().mBoard?.openOcCloseDeskLight(false, deskNo) ?: -3
            3 -> NewPointSdkCenter.getInstance().mBoard?.openOcCloseDeskLight(false, deskNo) ?: -3
            4 -> 0
            5 -> 0
            6 -> 0
            7 -> DeWoSdkCenter.getInstance().mBoard?.openOrCloseDeskLight(false, deskNo) ?: -3
            9 -> 0
            10 -> 0
            11 -> 0
            12 -> 0
            13 -> 0
            14 -> 0
            15 -> 0
            16 -> 0
            17 -> 0

            // Type 8 sends diBaoBoardJoinCmd(deskNo, 0xFF, 0x1), which differs from
            // openDeskLight's command only in the third argument. The branch sits after 17, but
            // all constant branches are distinct, so their order does not change the result; only
            // else must stay last.
            8 -> DyControlCenter.getInstance().mBoard?.diBaoBoardJoinCmd(deskNo, 0xFF, 0x1)
                ?: -3
            else -> DyControlCenter.getInstance().mBoard?.closeDeskLight(deskNo) ?: -3
        }
    }

    /**
     * Types 1 to 3 forward isOpen to the vendor's all-lights call. Type 8 sends diBaoBoardJoinCmd
     * with 0x0 in the desk position, 0xFF, and a third argument taken from isOpen. Example: isOpen
     * true gives diBaoBoardJoinCmd(0x0, 0xFF, 0x1), and false gives (0x0, 0xFF, 0x0).
     */
    override fun openOrCloseAllDeskLight(isOpen: Boolean): Int {
        return when (sdkType) {
            1 -> HxSdkCenter.getInstance().mBoard?.openOrCloseAllDeskLight(isOpen) ?: -3
            2 -> FrSdkCenter.getInstance().mBoard?.openOrCloseAllDeskLight(isOpen) ?: -3
            3 -> NewPointSdkCenter.getInstance().mBoard?.openOrCloseAllDeskLight(isOpen) ?: -3
            4 -> 0
            5 -> 0
            6 -> 0
            7 -> 0
            9 -> 0
            10 -> 0
            11 -> 0
            12 -> 0
            13 -> 0
            14 -> 0
            15 -> 0
            16 -> 0
            17 -> 0

            8 -> DyControlCenter.getInstance().mBoard?.diBaoBoardJoinCmd(
                0x0,
                0xFF,
                if (isOpen) 0x1 else 0x0
            ) ?: -3

            else -> DyControlCenter.getInstance().mBoard?.openOrCloseAllDeskLight(isOpen) ?: -3
        }
    }

    /**
     * Type 8 has no branch, so it and any type outside 1 to 17 forward alveTime to
     * DyControlCenter. The listed types return 0 and send nothing.
     */
    override fun watchDogAliveHear(alveTime: Int): Int {
        return when (sdkType) {
            1 -> 0
            2 -> 0
            3 -> 0
            4 -> 0
            5 -> 0
            6 -> 0
            7 -> 0
            9 -> 0
            10 -> 0
            11 -> 0
            12 -> 0
            13 -> 0
            14 -> 0
            15 -> 0
            16 -> 0
            17 -> 0
            else -> DyControlCenter.getInstance().mBoard?.watchDogAliveHear(alveTime) ?: -3
        }
    }


    /**
     * 复人 主板独立风扇
     */
    override fun openOrCloseMainDeskFan(mainDeskNo: Int, isOpen: Boolean): Int {
        // Only type 2 controls a fan, through FrSdkCenter's openOrCloseFan with mainDeskNo and
        // isOpen. Every other value, including 8 and the else branch, returns 0 with no call, so
        // DyControlCenter is never asked here.
        return when (sdkType) {
            1 -> 0
            2 -> FrSdkCenter.getInstance().mBoard?.openOrCloseFan(mainDeskNo, isOpen) ?: -3
            3 -> 0
            4 -> 0
            5 -> 0
            6 -> 0
            7 -> 0
            9 -> 0
            10 -> 0
            11 -> 0
            12 -> 0
            13 -> 0
            14 -> 0
            15 -> 0
            16 -> 0
            17 -> 0
            else -> 0
        }
    }

    /**
     * Every branch, including else, builds a new empty ArrayList. The result never depends on
     * sdkType or on any board, and each call returns a separate list the caller may modify.
     */
    override fun getDeskConfigList(): MutableList<DeskVo> {
        return when (sdkType) {
            1 -> arrayListOf()
            2 -> arrayListOf()
            3 -> arrayListOf()
            4 -> arrayListOf()
            5 -> arrayListOf()
            6 -> arrayListOf()
            7 -> arrayListOf()
            8 -> arrayListOf()
            9 -> arrayListOf()
            10 -> arrayListOf()
            11 -> arrayListOf()
            12 -> arrayListOf()
            13 -> arrayListOf()
            14 -> arrayListOf()
            15 -> arrayListOf()
            16 -> arrayListOf()
            17 -> arrayListOf()
            else -> arrayListOf()
        }
    }

    /***
     * 获取指定桌子的格口信息
     */
    override fun getDeskBoxConfigList(deskNo: Int): MutableList<BoxVo> {
        // Like getDeskConfigList, this returns a new empty list for every sdkType, whatever deskNo
        // is.
        return when (sdkType) {
            1 -> arrayListOf()
            2 -> arrayListOf()
            3 -> arrayListOf()
            4 -> arrayListOf()
            5 -> arrayListOf()
            6 -> arrayListOf()
            7 -> arrayListOf()
            8 -> arrayListOf()
            9 -> arrayListOf()
            10 -> arrayListOf()
            11 -> arrayListOf()
            12 -> arrayListOf()
            13 -> arrayListOf()
            14 -> arrayListOf()
            15 -> arrayListOf()
            16 -> arrayListOf()
            17 -> arrayListOf()
            else -> arrayListOf()
        }
    }

}
