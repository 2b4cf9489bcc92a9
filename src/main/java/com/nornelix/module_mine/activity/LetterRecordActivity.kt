/*
 * A route page that shows only a 信件记录 title and a back button.
 */
package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/module_mine/letterRecord")
class LetterRecordActivity : PlainTitleActivity("信件记录")
