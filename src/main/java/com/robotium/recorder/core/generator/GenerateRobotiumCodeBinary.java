package com.robotium.recorder.core.generator;

import com.robotium.recorder.core.codegen.GenerateRobotiumCodeSource;

/** The generator for the .apk route: the same lines, written against the re-signed binary. */
public class GenerateRobotiumCodeBinary extends GenerateRobotiumCodeSource {
}
