#!/usr/bin/env bash
# Starts the process-flow executor (com.g1.dcg.processflow.Main) with the built modules; arguments go on to it.
MAIN_CLASS=com.g1.dcg.processflow.Main exec "$(dirname "$0")/shell.sh" "$@"
