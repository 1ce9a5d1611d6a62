/*
 * Empty Lombok data class with no fields.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;

@Data
public class FaceBizDataInput {
}
