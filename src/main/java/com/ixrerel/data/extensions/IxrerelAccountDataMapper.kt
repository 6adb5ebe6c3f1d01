/*
 * Two-way mapping between the domain IxrerelAccount and the data-layer IxrerelAccountData, copying
 * name and id unchanged in each direction.
 */
package com.ixrerel.data.extensions

import com.ixrerel.data.entity.IxrerelAccountData
import com.ixrerel.domain.model.IxrerelAccount

fun IxrerelAccount.toEntity(): IxrerelAccountData {
	return IxrerelAccountData(
			name = this.name,
			id = this.id
	)
}

fun IxrerelAccountData.toModel(): IxrerelAccount {
	return IxrerelAccount(
			name = this.name,
			id = this.id
	)
}
