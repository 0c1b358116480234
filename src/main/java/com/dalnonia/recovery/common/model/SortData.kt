/*
 * Bundles two BaseFile lists with two optional maps: one from string keys to file lists, one to
 * single files.
 */
package com.dalnonia.recovery.common.model

import com.dalnonia.search.model.BaseFile

data class SortData(
    val datas: List<BaseFile>,
    val resultList: List<BaseFile>,
    val fileMap: Map<String, List<BaseFile>?>?,
    val dateMap: Map<String, BaseFile>?
)
