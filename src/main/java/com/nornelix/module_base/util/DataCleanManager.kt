/*
 * Reports and clears the app's cache. The internal cache directory is always included, and the
 * external cache directory is added when external storage is mounted. getTotalCacheSize adds up
 * file lengths recursively through getFolderSize and turns the byte count into a readable string
 * with getFormatSize. clearAllCache removes both trees through the recursive deleteDir.
 */
package com.nornelix.module_base.util

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

object DataCleanManager {

    /*** 获取缓存大小	*/
    @Throws(Exception::class)
    fun getTotalCacheSize(context: Context): String {
        var total: Long = 0
        //获取当前应用Data/data下的cache目录
        val cacheDir = context.cacheDir

        total += getFolderSize(cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            //获取当前应用sd卡cache目录
            val externalCacheDir = context.externalCacheDir

            total += getFolderSize(externalCacheDir)
        }
        return getFormatSize(total.toDouble())
    }

    /*** 清除缓存	*/
    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
    }

    /**
     * Deletes children depth-first because File.delete fails on a non-empty directory; the first
     * failure stops the walk and returns false, and on success the directory itself is removed
     * too.
     */
    private fun deleteDir(dir: File?):Boolean {
        if(dir!=null && dir.isDirectory){
            for(element in dir.list()){
                val isSuccess = deleteDir(File(dir, element))
                if (!isSuccess) return false
            }
        }
        return dir!!.delete()
    }

    //获取文件
    //Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
    //Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    @Throws(Exception::class)
    fun getFolderSize(file : File):Long{
        var size : Long = 0;
        // Any exception, such as listFiles returning null for a path that is not a readable
        // directory, is printed and the size summed so far is returned.
        try {
            val fileList = file.listFiles()
            for (i in fileList.indices){
                size += if (fileList[i].isDirectory) getFolderSize(fileList[i]) else fileList[i].length()
            }
        }catch (e : Exception){
            e.printStackTrace();
        }
        return size;
    }

    /*** 格式化单位
     */
    fun getFormatSize(size : Double):String{
        // Each step divides by 1024 and returns at the first unit below 1: 512 bytes gives
        // "512.0B", 1536 gives 1.5 and "1.50K", and 3145728 gives "3.00M".
        val kiloByte = size.div(1024);
        if (kiloByte < 1) {
            return size.toString() + "B";
        }
        val megaByte = kiloByte.div(1024);
        if (megaByte < 1){
            // Going through toString keeps the BigDecimal from carrying the double's full binary
            // expansion before rounding half-up to two places.
            val result1 = BigDecimal(kiloByte.toString());
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        val gigaByte = megaByte.div(1024);
        if (gigaByte < 1){
            val result = BigDecimal(megaByte.toString());
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        val teraByte = gigaByte.div(1024);
        if (teraByte < 1){
            val result = BigDecimal(gigaByte.toString());
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() +"GB";
        }

        val result = BigDecimal(teraByte);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() +"TB";
    }

}
